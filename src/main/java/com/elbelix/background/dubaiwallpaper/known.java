package com.elbelix.background.dubaiwallpaper;

public class known {
    long marvelous;
    long exam;
    long screens;
    long armani;
    long simon;
    long puzzle;
    String ambiguous;
    String sailing;

    // Parses a comma-separated record of at least eight fields; malformed records leave everything zeroed/empty.
    public known(String line) {
        String[] split = line.split(",");
        // String.split drops trailing empty fields, so "a,b,c,d,e,f,g," gives seven parts and is
        // rejected.
        if (split.length > 7) {
            // All spaces are removed before checking, so "1 2" reads as 12; the first six fields
            // are tested as numbers.
            if (isNumeric(split[0].replace(" ", "")) && isNumeric(split[1].replace(" ", "")) && isNumeric(split[2].replace(" ", "")) && isNumeric(split[3].replace(" ", "")) && isNumeric(split[4].replace(" ", "")) && isNumeric(split[5].replace(" ", ""))) {
                marvelous = Long.parseLong(split[0].replace(" ", ""));
                exam = Long.parseLong(split[1].replace(" ", ""));
                screens = Long.parseLong(split[2].replace(" ", ""));
                armani = Long.parseLong(split[3].replace(" ", ""));
                simon = Long.parseLong(split[4].replace(" ", ""));
                // On a parsed record simon is at least 1; a rejected record leaves it 0.
                if (simon < 1) {
                    simon = 1;
                }
                puzzle = Long.parseLong(split[5].replace(" ", ""));
                // Stored lowercased; sailing keeps its case.
                ambiguous = split[6].replace(" ", "").toLowerCase();
                sailing = split[7].replace(" ", "");
            } else {
                marvelous = 0;
                exam = 0;
                screens = 0;
                armani = 0;
                simon = 0;
                puzzle = 0;
                ambiguous = "";
                sailing = "";
            }
        } else {
            marvelous = 0;
            exam = 0;
            screens = 0;
            armani = 0;
            simon = 0;
            puzzle = 0;
            ambiguous = "";
            sailing = "";
        }
    }

    /**
     * Accepts an optional sign; rejects empty strings and values outside the long range.
     */
    public boolean isNumeric(String number) {
        try {
            Long.parseLong(number);
        } catch (NumberFormatException ne) {
            return false;
        }
        return true;
    }
}
