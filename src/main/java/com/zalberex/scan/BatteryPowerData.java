/*
 * Checks a BLE scan record for a fixed six-byte prefix, either at byte 0 or after a leading
 * three-byte structure, and decodes matching records into a UUID string, a type nibble and a power
 * value. generateBatteryBeacon calls isBatteryPowerData first and returns null when it fails.
 */
package com.zalberex.scan;

import java.util.Arrays;

public class BatteryPowerData {
	//
	// Constant Data 
	//
	static final byte[] iBeaconPrefix = { 26, (byte) 255, 76, 0, 2, 21 };

    //
    // Value Data
    //
	public int 		dataType = -1;
	/**
	 * Decoding divides a signed byte by ten, so 45 gives 4.5 and 0xC8 gives -5.6.
	 */
	public Double		batteryPower = -1.0;
	public String 	BatteryUuid = "00000000-0000-0000-0000-000000000000";
	public String 	Address = "";

	/**
	 * 
	 * @param scanRecord
	 * @return is Appropriate Battery Power Beacon
	 */
	public static boolean isBatteryPowerData( byte[] scanRecord )
	{
		byte[] iBeaconCompare = null;
		// Records starting with a flags structure carry the prefix after the first 3 bytes
		if( (2 == scanRecord[0]) && (1 == scanRecord[1])
			&& (0 == (scanRecord[27] & 0x0f) ) )
		{

			iBeaconCompare = Arrays.copyOfRange(scanRecord, 3, 3 + iBeaconPrefix.length);
		}
		else
		{
			iBeaconCompare = Arrays.copyOf(scanRecord, iBeaconPrefix.length);
		}
		if( null == iBeaconCompare )
		{
			return false;
		}
		return Arrays.equals(iBeaconCompare, iBeaconPrefix);
	}

	/**
	 * 
	 * @param scanRecord
	 * @return null if Not ibeacon format
	 */
	public static BatteryPowerData generateBatteryBeacon( byte[] scanRecord )
	{
		if( !isBatteryPowerData(scanRecord) )
		{
			return null;
		}
		
		int iOffset=25;
		int iStart=9;
		// The prefix sat at byte 0 here, so the UUID starts at 6, or at 9 otherwise; iOffset is
		// the index just past the UUID (6+16=22, 9+16=25).
		if( scanRecord[0] == 26 )
		{
			iOffset=22;
			iStart=6;
		}
		byte[] buf_uuid = Arrays.copyOfRange(scanRecord, iStart, iStart+16);
		// %02X prints a negative Byte as unsigned hex, so 0xAB gives AB.
		String bleUuid = String.format("%02X%02X%02X%02X-%02X%02X-%02X%02X-%02X%02X-%02X%02X%02X%02X%02X%02X", 	buf_uuid[0],buf_uuid[1],buf_uuid[2],buf_uuid[3],
                                                                                                                    buf_uuid[4],buf_uuid[5],
                                                                                                                    buf_uuid[6],buf_uuid[7],
                                                                                                                    buf_uuid[8],buf_uuid[9],
                                                                                                                    buf_uuid[10],buf_uuid[11],buf_uuid[12],buf_uuid[13],buf_uuid[14],buf_uuid[15]);
		BatteryPowerData res = new BatteryPowerData();
		res.BatteryUuid = bleUuid;
		res.dataType = scanRecord[iOffset+2]&0x0F;
		res.batteryPower = scanRecord[iOffset + 3] / 10.0;
		return res;
	}
}
