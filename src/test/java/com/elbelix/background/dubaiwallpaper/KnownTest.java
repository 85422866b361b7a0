/*
 * Parses limit records with the known constructor and reads its fields back in record order. It is
 * plain JUnit, with no Android runtime.
 */
package com.elbelix.background.dubaiwallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 12: the limit record "maxShows, delay, maxClicks, startAt, interval, maxTotal, type, id". */
public class KnownTest {

    static String fields(known k) {
        return k.maxShows + "," + k.delay + "," + k.maxClicks + "," + k.startAt + "," + k.interval + ","
                + k.maxTotal + "," + k.type + "," + k.id;
    }

    @Test
    public void fullRecordIsParsedWithTypeLowerCased() {
        // Spaces around fields are trimmed and the type is lower-cased, while the id keeps its
        // case.
        assertEquals("3,2000,2,1,4,10,admob,Unit-1", fields(new known("3, 2000, 2, 1, 4, 10, AdMob, Unit-1")));
    }

    @Test
    public void malformedRecordsGiveZerosAndIntervalZeroReadsAsOne() {
        // A record with too few fields, a bad or blank number, or nothing at all is rejected
        // whole: every number is 0, and the type and id are empty.
        assertEquals("0,0,0,0,0,0,,", fields(new known("3,2000,2,1,4,10,admob")));
        assertEquals("0,0,0,0,0,0,,", fields(new known("3,2000,x,1,4,10,admob,id")));
        assertEquals("0,0,0,0,0,0,,", fields(new known("")));
        assertEquals("0,0,0,0,0,0,,", fields(new known("3,2000,2,1,x,10,admob,id")));
        assertEquals("0,0,0,0,0,0,,", fields(new known("3,2000,2,1,4, ,admob,id")));
        assertEquals(1, new known("3,0,2,0,0,10,admob,id").interval);
    }
}
