package com.zalberex.scan;

import java.util.Arrays;

/**
 * One iBeacon parsed from a raw scan record (same record layout as BatteryPowerData).
 * macAddress and rssi are filled by the scanner.
 */
public class iBeaconData {
	public String 	beaconUuid = "00000000-0000-0000-0000-000000000000";
	public int 		major = -1;
	public int 		minor = -1;
	public String 	macAddress = "";
	public int 		rssi = 0;

	/**
	 * @param scanRecord
	 * @return null if Not ibeacon format
	 */
	public static iBeaconData generateiBeacon( byte[] scanRecord )
	{
		// A flags-led record (first bytes 2, 1) has the iBeacon prefix after the first 3 bytes.
		int iStart = ( scanRecord.length > 2 && 2 == scanRecord[0] && 1 == scanRecord[1] ) ? 3 : 0;
		int prefixLength = BatteryPowerData.iBeaconPrefix.length;
		if( scanRecord.length < iStart + prefixLength + 20
			|| !Arrays.equals( Arrays.copyOfRange(scanRecord, iStart, iStart + prefixLength), BatteryPowerData.iBeaconPrefix ) )
		{
			return null;
		}
		byte[] buf_uuid = Arrays.copyOfRange(scanRecord, iStart + prefixLength, iStart + prefixLength + 16);
		StringBuilder uuid = new StringBuilder();
		for( int i = 0; i < 16; i++ )
		{
			if( i == 4 || i == 6 || i == 8 || i == 10 ) uuid.append('-');
			uuid.append( String.format("%02X", buf_uuid[i]) );
		}
		int iOffset = iStart + prefixLength + 16;
		iBeaconData res = new iBeaconData();
		res.beaconUuid = uuid.toString();
		res.major = ( (scanRecord[iOffset] & 0xff) << 8 ) | ( scanRecord[iOffset + 1] & 0xff );
		res.minor = ( (scanRecord[iOffset + 2] & 0xff) << 8 ) | ( scanRecord[iOffset + 3] & 0xff );
		return res;
	}
}
