/*
 * Sends one SMS through an SMEP gateway and reads what comes back:
 *   java -cp target/classes examples/SmepExample.java HOST PORT ECODE ZONE LOGIN PASSWORD DEST TEXT
 */
package examples;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import BraraNix.BraraNix_2;

public class SmepExample {
	/**
	 * Passed as the OverTime argument of every SMEP call below.
	 */
	static final int OverTime = 10;
	/**
	 * One shared instance: the connect ids it returns are only meaningful to this same object.
	 */
	static BraraNix_2 aSMEP = new BraraNix_2();

	// 打印返回码；非0时附上SMEP_GetErrorInfo的说明
	static int report(String IN_Job, int IN_ErrorType, int IN_Code) {
		// The second argument picks the code table: this file passes 0 for dispatch, MT and submit
		// codes, 1 for MO connect and reads, and 2 for the report query; 256 is the length limit.
		StringBuffer aText = new StringBuffer();
		aSMEP.SMEP_GetErrorInfo(IN_ErrorType, IN_Code, 256, aText);
		System.out.println(IN_Job + ": " + IN_Code + (IN_Code == 0 ? "" : " " + aText));
		// Returns the code unchanged so callers can test it inline with != 0.
		return IN_Code;
	}

	public static void main(String[] args) {
		if (args.length != 8) {
			System.out.println("HOST PORT ECODE ZONE LOGIN PASSWORD DEST TEXT");
			return;
		}
		String Host = args[0], ECode = args[2], ZoneID = args[3], UserName = args[4], Password = args[5];
		int Port = Integer.parseInt(args[1]);
		StringBuffer MTIP = new StringBuffer(), MTPort = new StringBuffer();
		StringBuffer MOIP = new StringBuffer(), MOPort = new StringBuffer();
		// Ninth argument 0 asks dispatch for the MT server and 1 for the MO server; proxy type 0
		// with empty proxy fields means a direct link, and || skips the MO lookup once MT fails.
		if (report("MT server", 0, aSMEP.SMEP_GetServer(Host, Port, 0, "", 0, 0, "", "", 0, ECode, UserName, Password, ZoneID, OverTime, MTIP, MTPort)) != 0
				|| report("MO server", 0, aSMEP.SMEP_GetServer(Host, Port, 0, "", 0, 0, "", "", 1, ECode, UserName, Password, ZoneID, OverTime, MOIP, MOPort)) != 0)
			return;
		System.out.println("MT " + MTIP + ":" + MTPort + ", MO " + MOIP + ":" + MOPort);

		StringBuffer Status = new StringBuffer();
		// MO is connected before MT so the status report of the message submitted next has a link
		// to arrive on; the code comes back in Status, not in the return value.
		int MOConnectID = aSMEP.SMEP_Connect(MOIP.toString(), Integer.parseInt(MOPort.toString()), 0, "", 0, 0, "", "",
				1, ECode, UserName, Password, ZoneID, OverTime, Status);
		if (report("MO connect", 1, Integer.parseInt(Status.toString())) != 0)
			return;
		// Status is reused; SMEP_Connect overwrites it.
		int MTConnectID = aSMEP.SMEP_Connect(MTIP.toString(), Integer.parseInt(MTPort.toString()), 0, "", 0, 0, "", "",
				0, ECode, UserName, Password, ZoneID, OverTime, Status);
		if (report("MT connect", 0, Integer.parseInt(Status.toString())) != 0)
			return;

		ArrayList<String> Dests = new ArrayList<>();
		Dests.add(args[6]);
		StringBuffer MsgID = new StringBuffer();
		// Report flag 1 asks the gateway for a status report on MO; the destination count 1
		// matches the one-entry list.
		int ret = aSMEP.SMEP_Submit(MTConnectID, 0, 1, 0, "", "", ECode, 1, Dests, 15, args[7], OverTime, MsgID);
		// A failed submit does not stop the run: MO traffic is still read, and ret only decides
		// the query below.
		report("submit", 0, ret);
		System.out.println("Msg_ID " + MsgID);

		StringBuffer Flag = new StringBuffer(), Stat = new StringBuffer(), Src = new StringBuffer();
		StringBuffer Dest = new StringBuffer(), ID = new StringBuffer(), Text = new StringBuffer();
		// Flag starts empty, so the first read always happens; reading stops at a terminate (Flag
		// "3") or the first failing read, and each read overwrites all six buffers.
		while (!Flag.toString().equals("3")
				&& report("read", 1, aSMEP.SMEP_GetRereport(MOConnectID, OverTime, Flag, Stat, Src, Dest, ID, Text)) == 0) {
			switch (Flag.toString()) {
				case "0":
					System.out.println("MO " + Src.toString().trim() + " -> " + Dest.toString().trim() + ": " + Text + " (" + ID + ")");
					break;
				case "1":
					System.out.println("report " + ID + " " + Dest.toString().trim() + " stat " + Stat);
					break;
				case "2":
					System.out.println("active test");
					break;
				case "3":
					System.out.println("terminate");
					break;
			}
		}
		aSMEP.SMEP_Disconnection(MTConnectID);
		aSMEP.SMEP_Disconnection(MOConnectID);

		// The report query opens its own link to the dispatch address for the current yyyyMM month
		// instead of reusing the closed ids.
		if (ret == 0)
			report("query report", 2, aSMEP.SMEP_QueryReport(Host, Port, 0, "", 0, 0, "", "", ECode, UserName, Password, ZoneID,
					MsgID.toString(), args[6], new SimpleDateFormat("yyyyMM").format(new Date()), OverTime));
	}
}
