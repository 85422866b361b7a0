package com.elbelix.background.dubaiwallpaper;

public class known {
    long maxShows;
    long delay;
    long maxClicks;
    long startAt;
    long interval;
    long maxTotal;
    String type;
    String id;

    // Parses a comma-separated record of at least eight fields; malformed records leave everything zeroed/empty.
    public known(String line) {
        String[] split = line.split(",");
        // String.split drops trailing empty fields, so "a,b,c,d,e,f,g," gives seven parts and is
        // rejected.
        if (split.length > 7) {
            // All spaces are removed before checking, so "1 2" reads as 12; the first six fields
            // are tested as numbers.
            if (isNumeric(split[0].replace(" ", "")) && isNumeric(split[1].replace(" ", "")) && isNumeric(split[2].replace(" ", "")) && isNumeric(split[3].replace(" ", "")) && isNumeric(split[4].replace(" ", "")) && isNumeric(split[5].replace(" ", ""))) {
                maxShows = Long.parseLong(split[0].replace(" ", ""));
                delay = Long.parseLong(split[1].replace(" ", ""));
                maxClicks = Long.parseLong(split[2].replace(" ", ""));
                startAt = Long.parseLong(split[3].replace(" ", ""));
                interval = Long.parseLong(split[4].replace(" ", ""));
                // On a parsed record interval is at least 1; a rejected record leaves it 0.
                if (interval < 1) {
                    interval = 1;
                }
                maxTotal = Long.parseLong(split[5].replace(" ", ""));
                // Stored lowercased; id keeps its case.
                type = split[6].replace(" ", "").toLowerCase();
                id = split[7].replace(" ", "");
            } else {
                maxShows = 0;
                delay = 0;
                maxClicks = 0;
                startAt = 0;
                interval = 0;
                maxTotal = 0;
                type = "";
                id = "";
            }
        } else {
            maxShows = 0;
            delay = 0;
            maxClicks = 0;
            startAt = 0;
            interval = 0;
            maxTotal = 0;
            type = "";
            id = "";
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
