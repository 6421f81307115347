/*
 * Unit tests of iBeaconData and BatteryPowerData, the parsers that turn an advertising record into
 * an iBeacon or a battery beacon. The record() helper builds each input: optional 3 flag bytes,
 * PREFIX, 16 UUID bytes 0 to 15, major and minor high byte first, and a tx power byte. Changing
 * one byte of such a record, or passing flags alone, must give null.
 */
package com.zalberex.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Parsing of advertising records into iBeacons and battery beacons. */
public class ScanRecordTest {
    private static final byte[] PREFIX = {26, (byte) 255, 76, 0, 2, 21};

    /** flags (optional), iBeacon prefix, 16 UUID bytes 0x00..0x0F, major, minor, tx power. */
    private static byte[] record(boolean flags, int major, int minor) {
        // 27 bytes of beacon data, plus 3 when the flags come first: 30 or 27 in all.
        byte[] record = new byte[(flags ? 3 : 0) + 27];
        int at = 0;
        if (flags) {
            record[0] = 2;
            record[1] = 1;
            record[2] = 6;
            at = 3;
        }
        System.arraycopy(PREFIX, 0, record, at, PREFIX.length);
        for (int i = 0; i < 16; i++)
            record[at + 6 + i] = (byte) i;
        // High byte first; 65535 becomes two bytes of all ones and reads back as 65535 only if
        // taken as unsigned, and 258 becomes bytes 1 and 2.
        record[at + 22] = (byte) (major >> 8);
        record[at + 23] = (byte) major;
        record[at + 24] = (byte) (minor >> 8);
        record[at + 25] = (byte) minor;
        record[at + 26] = (byte) -59;
        return record;
    }

    @Test
    public void anIBeaconRecordGivesItsUuidAndUnsignedMajorMinorWithOrWithoutFlags() {
        for (boolean flags : new boolean[]{true, false}) {
            iBeaconData beacon = iBeaconData.generateiBeacon(record(flags, 65535, 258));
            assertEquals("00010203-0405-0607-0809-0A0B0C0D0E0F", beacon.beaconUuid);
            assertEquals(65535, beacon.major);
            assertEquals(258, beacon.minor);
        }
    }

    @Test
    public void aRecordThatIsNoIBeaconGivesNothing() {
        byte[] other = record(true, 1, 1);
        // Byte 5 lies inside PREFIX when the flags come first; any change there must make the
        // parser return null.
        other[5] = 0x06; // another company's data
        assertNull(iBeaconData.generateiBeacon(other));
        // A record holding only the flags has no beacon data and gives null.
        assertNull(iBeaconData.generateiBeacon(new byte[]{2, 1, 6}));
    }

    @Test
    public void aBatteryRecordGivesItsUuidAndVoltage() {
        byte[] record = record(true, 0, 21); // type 0 in byte 27, 2.1 V in byte 28
        assertTrue(BatteryPowerData.isBatteryPowerData(record));
        BatteryPowerData battery = BatteryPowerData.generateBatteryBeacon(record);
        assertEquals("00010203-0405-0607-0809-0A0B0C0D0E0F", battery.BatteryUuid);
        // The byte holding 21 reads as 2.1, so the voltage is kept in tenths of a volt.
        assertEquals(2.1, battery.batteryPower, 1e-9);
    }
}
