/*
 * Drives the SMEP_ jobs of BraraNix_2 over real sockets against a SmepGateway that each test
 * starts beforehand and stops afterwards. Helpers fill the long argument lists with the shared
 * account, proxy type 0 and a timeout of 5, so each test varies only what it checks. Tests assert
 * return codes and the text left in the StringBuffer out-arguments, and inspect or drive the
 * gateway directly through connections(), MTLog and command(). The proxy test puts two in-process
 * SOCKS servers from javasocksproxyserver in front of the same gateway.
 */
package BraraNix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.net.ServerSocketFactory;

import org.bbottema.javasocksproxyserver.SocksServer;
import org.bbottema.javasocksproxyserver.auth.UsernamePasswordAuthenticator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.SmepGateway;

// Each job of BraraNix_2 against the SMEP gateway stand-in, in-process on free ports.
class BraraNix_2Test {
	/**
	 * Must match the account the gateway is built with in startGateway; any other value makes
	 * login fail.
	 */
	static final String ECODE = "1234567", ZONE = "10", LOGIN = "smep", PASSWORD = "secret";
	/**
	 * MONTH is fixed when the class loads and is the month key used by the report and history
	 * queries.
	 */
	static final String HOST = "127.0.0.1", MONTH = new SimpleDateFormat("yyyyMM").format(new Date());
	final BraraNix_2 aSMEP = new BraraNix_2();
	SmepGateway aGateway;
	int Port;

	/**
	 * Binding port 0 lets the system pick a free port, which is closed again before use, so
	 * another process may take it first; startGateway retries for that reason.
	 */
	static int freePort() throws IOException {
		try (ServerSocket aFree = new ServerSocket(0)) {
			return aFree.getLocalPort();
		}
	}

	@BeforeEach
	void startGateway() throws IOException {
		// The gateway also binds Port+1, which was never checked, so start may fail; up to six
		// tries (i from 0 to 5) are made, stop() closes whatever did bind, and the sixth failure
		// is rethrown.
		for (int i = 0; ; i++) {
			Port = freePort();
			// Only these two numbers are in the address book; any other destination counts as an
			// error in the submit tests.
			aGateway = new SmepGateway(Port, ECODE, LOGIN, PASSWORD, "13900000001,13900000002");
			try {
				aGateway.start();
				return;
			} catch (IOException e) {
				aGateway.stop();
				if (i == 5)
					throw e;
			}
		}
	}

	@AfterEach
	void stopGateway() throws IOException {
		aGateway.stop();
	}

	/**
	 * The password is a parameter so tests can make login fail; the connect type selects MT (0) or
	 * MO (1).
	 */
	int connect(int IN_Port, int IN_ConnectType, String IN_pPassword, StringBuffer OUT_pStatus) {
		return aSMEP.SMEP_Connect(HOST, IN_Port, 0, "", 0, 0, "", "", IN_ConnectType, ECODE, LOGIN, IN_pPassword, ZONE, 5, OUT_pStatus);
	}

	/**
	 * The destination count is taken from the varargs length, so it always matches the list passed
	 * with it.
	 */
	int submit(int IN_ConnectID, int IN_Msg_Level, int IN_ReportFlag, String IN_pMsg_Content, StringBuffer OUT_pMsgID, String... IN_Dests) {
		return aSMEP.SMEP_Submit(IN_ConnectID, IN_Msg_Level, IN_ReportFlag, 0, "", "", ECODE, IN_Dests.length,
				new ArrayList<>(Arrays.asList(IN_Dests)), 15, IN_pMsg_Content, 5, OUT_pMsgID);
	}

	/**
	 * Goes to the dispatch Port by host and port, not through a connect id.
	 */
	int queryReport(String IN_MsgID, String IN_DestTermID) {
		return aSMEP.SMEP_QueryReport(HOST, Port, 0, "", 0, 0, "", "", ECODE, LOGIN, PASSWORD, ZONE, IN_MsgID, IN_DestTermID, MONTH, 5);
	}

	@Test
	void getServerGivesMTAndMOServers() {
		StringBuffer IP = new StringBuffer(), ServerPort = new StringBuffer();
		// Type 0 yields the MT server at Port, type 1 the MO server at Port+1, and type 3 is
		// rejected with 1001.
		assertEquals(0, aSMEP.SMEP_GetServer(HOST, Port, 0, "", 0, 0, "", "", 0, ECODE, LOGIN, PASSWORD, ZONE, 5, IP, ServerPort));
		assertEquals(HOST + ":" + Port, IP + ":" + ServerPort);
		assertEquals(0, aSMEP.SMEP_GetServer(HOST, Port, 0, "", 0, 0, "", "", 1, ECODE, LOGIN, PASSWORD, ZONE, 5, IP, ServerPort));
		assertEquals(HOST + ":" + (Port + 1), IP + ":" + ServerPort);
		assertEquals(1001, aSMEP.SMEP_GetServer(HOST, Port, 0, "", 0, 0, "", "", 3, ECODE, LOGIN, PASSWORD, ZONE, 5, IP, ServerPort));
	}

	@Test
	void connectLogsInOrGivesTheCode() throws IOException {
		StringBuffer Status = new StringBuffer();
		// Success gives an id of 0 or more and Status "0"; a wrong password gives -1 and "3"; a
		// fresh freePort with nothing listening gives -1 and "2001".
		assertTrue(connect(Port, 0, PASSWORD, Status) >= 0);
		assertEquals("0", Status.toString());
		assertEquals(-1, connect(Port, 0, "wrong", Status));
		assertEquals("3", Status.toString());
		assertEquals(-1, connect(freePort(), 0, PASSWORD, Status));
		assertEquals("2001", Status.toString());
	}

	@Test
	void activeTestThenDisconnection() throws InterruptedException {
		int ConnectID = connect(Port, 0, PASSWORD, new StringBuffer());
		int OtherID = connect(Port, 0, PASSWORD, new StringBuffer());
		assertEquals(0, aSMEP.SMEP_Active_Test(ConnectID, 5));
		// The gateway counts only logged-in links, so both connections must show here.
		assertEquals(2, aGateway.connections());
		aSMEP.SMEP_Disconnection(ConnectID);
		aSMEP.SMEP_Disconnection(ConnectID);	// an id already disconnected leaves the other connection alone
		// The gateway drops the link on its own thread after the socket closes, so this polls for
		// up to 50 × 100 ms = 5 s.
		for (int i = 0; i < 50 && aGateway.connections() > 1; i++)
			Thread.sleep(100);
		assertEquals(1, aGateway.connections());
		// An id already disconnected gives 1001, while the other id still works.
		assertEquals(1001, aSMEP.SMEP_Active_Test(ConnectID, 5));
		assertEquals(0, aSMEP.SMEP_Active_Test(OtherID, 5));
	}

	@Test
	void submitChecksTheAddressBook() {
		int ConnectID = connect(Port, 0, PASSWORD, new StringBuffer());
		StringBuffer MsgID = new StringBuffer();
		// The expected log line shows that the content's leading space does not reach the gateway.
		assertEquals(0, submit(ConnectID, 0, 0, " 你好，hello", MsgID, "13900000001", "13900000002"));
		// On success MsgID receives 16 bytes as 32 lowercase hex digits.
		assertTrue(MsgID.toString().matches("[0-9a-f]{32}"), MsgID.toString());
		assertEquals("MT 1234567 -> 13900000001,13900000002: 你好，hello", aGateway.MTLog.get(0));
		// All destinations outside the book give 1; some outside give 8, and MsgID then lists
		// their indexes two hex digits each: here indexes 1 and 2 give "0102".
		assertEquals(1, submit(ConnectID, 0, 0, "hi", MsgID, "13800000000"));
		assertEquals(8, submit(ConnectID, 0, 0, "hi", MsgID, "13900000001", "13800000000", "13700000000"));
		assertEquals("0102", MsgID.toString());
		// Level 10 and id -1 both give 1001 without reaching the gateway, so MTLog still holds
		// only the first message.
		assertEquals(1001, submit(ConnectID, 10, 0, "hi", MsgID, "13900000001"));
		assertEquals(1001, submit(-1, 0, 0, "hi", MsgID, "13900000001"));
		assertEquals(1, aGateway.MTLog.size());
	}

	@Test
	void getRereportReadsReportsDeliversTestsAndTerminate() throws IOException {
		// The MO link goes to Port+1 with connect type 1; it must log in before the submit so the
		// report has somewhere to go.
		int MOConnectID = connect(Port + 1, 1, PASSWORD, new StringBuffer());
		StringBuffer MsgID = new StringBuffer();
		// Report flag 1 makes the gateway push a report for each destination to the MO links right
		// after the submit.
		assertEquals(0, submit(connect(Port, 0, PASSWORD, new StringBuffer()), 0, 1, "hi", MsgID, "13900000002"));
		StringBuffer Flag = new StringBuffer(), Stat = new StringBuffer(), Src = new StringBuffer();
		StringBuffer Dest = new StringBuffer(), ID = new StringBuffer(), Text = new StringBuffer();
		assertEquals(0, aSMEP.SMEP_GetRereport(MOConnectID, 5, Flag, Stat, Src, Dest, ID, Text));
		// Flag "1" marks a report: ID is the submitted MsgID, Dest the number and Stat "0".
		assertEquals(Arrays.asList("1", MsgID.toString(), "13900000002", "0"), Arrays.asList(Flag.toString(), ID.toString(), Dest.toString(), Stat.toString()));

		// The four commands queue a deliver, a deliver, an active test and a terminate, which the
		// reads below return in that order; the split keeps the space inside "第一条 回复".
		aGateway.command("mo 13900000001 106 第一条 回复");
		aGateway.command("mo 13900000002 107 second");
		aGateway.command("test");
		aGateway.command("bye");
		assertEquals(0, aSMEP.SMEP_GetRereport(MOConnectID, 5, Flag, Stat, Src, Dest, ID, Text));
		assertEquals(Arrays.asList("0", "13900000001", "106", "第一条 回复"), Arrays.asList(Flag.toString(), Src.toString(), Dest.toString(), Text.toString()));
		String FirstID = ID.toString();
		assertTrue(FirstID.matches("[0-9a-f]{32}"), FirstID);
		assertEquals(0, aSMEP.SMEP_GetRereport(MOConnectID, 5, Flag, Stat, Src, Dest, ID, Text));
		assertEquals(Arrays.asList("0", "13900000002", "107", "second"), Arrays.asList(Flag.toString(), Src.toString(), Dest.toString(), Text.toString()));
		assertTrue(ID.toString().matches("[0-9a-f]{32}"), ID.toString());
		// Each delivered message gets its own Msg_ID.
		assertNotEquals(FirstID, ID.toString());
		assertEquals(0, aSMEP.SMEP_GetRereport(MOConnectID, 5, Flag, Stat, Src, Dest, ID, Text));
		// Flag "2" is the active test, "3" the terminate, and a read on id -1 gives 1001.
		assertEquals("2", Flag.toString());
		assertEquals(0, aSMEP.SMEP_GetRereport(MOConnectID, 5, Flag, Stat, Src, Dest, ID, Text));
		assertEquals("3", Flag.toString());
		assertEquals(1001, aSMEP.SMEP_GetRereport(-1, 5, Flag, Stat, Src, Dest, ID, Text));
	}

	@Test
	void editPWChangesThePassword() {
		// New passwords that differ give 5 and change nothing; matching ones give 0, after which
		// the old password fails login with "3".
		assertEquals(5, aSMEP.SMEP_EditPW(HOST, Port, 0, "", 0, 0, "", "", ECODE, LOGIN, PASSWORD, ZONE, "newpass", "newpas", 5));
		assertEquals(0, aSMEP.SMEP_EditPW(HOST, Port, 0, "", 0, 0, "", "", ECODE, LOGIN, PASSWORD, ZONE, "newpass", "newpass", 5));
		StringBuffer Status = new StringBuffer();
		assertEquals(-1, connect(Port, 0, PASSWORD, Status));
		assertEquals("3", Status.toString());
		assertTrue(connect(Port, 0, "newpass", Status) >= 0);
	}

	@Test
	void queryHistoryCountsTheMonth() throws IOException {
		// Two destinations count as 2 MT and one mo command as 1 MO in the current month, hence
		// "2/1".
		submit(connect(Port, 0, PASSWORD, new StringBuffer()), 0, 0, "hi", new StringBuffer(), "13900000001", "13900000002");
		aGateway.command("mo 13900000001 106 ok");
		StringBuffer MTNum = new StringBuffer(), MONum = new StringBuffer();
		assertEquals(0, aSMEP.SMEP_QueryHistory(HOST, Port, 0, "", 0, 0, "", "", ECODE, LOGIN, PASSWORD, ZONE, MONTH, MTNum, MONum, 5));
		assertEquals("2/1", MTNum + "/" + MONum);
	}

	@Test
	void queryReportGivesTheMessageStatus() {
		int ConnectID = connect(Port, 0, PASSWORD, new StringBuffer());
		StringBuffer Reported = new StringBuffer(), Unreported = new StringBuffer();
		submit(ConnectID, 0, 1, "hi", Reported, "13900000001");
		submit(ConnectID, 0, 0, "hi", Unreported, "13900000001");
		// A message sent with report flag 1 gives 10, one sent with flag 0 gives 8, and a number
		// the message was not sent to gives 7.
		assertEquals(10, queryReport(Reported.toString(), "13900000001"));
		assertEquals(8, queryReport(Unreported.toString(), "13900000001"));
		assertEquals(7, queryReport(Reported.toString(), "13900000002"));
	}

	// the proxy listens on loopback before it is started, so its port is known and open
	static int listen(SocksServer aProxy) throws IOException {
		// Every factory method hands back this one listener whatever port is asked for, so the
		// port is known before start().
		ServerSocket aListener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		aProxy.setFactory(new ServerSocketFactory() {
			public ServerSocket createServerSocket(int port) { return aListener; }
			public ServerSocket createServerSocket(int port, int backlog) { return aListener; }
			public ServerSocket createServerSocket(int port, int backlog, InetAddress address) { return aListener; }
		});
		aProxy.start();
		return aListener.getLocalPort();
	}

	// SMEP_Connect through a proxy, then an active test on the id to show the link carries SMEP
	int connectThrough(int IN_ProxyType, int IN_ProxyPort, int IN_ProxyAuth, String IN_pProxyPassword, StringBuffer OUT_pStatus) {
		// The proxy is always HOST with user "proxyuser"; the link is checked with an active test
		// because a proxy could accept and still not relay.
		int ConnectID = aSMEP.SMEP_Connect(HOST, Port, IN_ProxyType, HOST, IN_ProxyPort, IN_ProxyAuth, "proxyuser", IN_pProxyPassword,
				0, ECODE, LOGIN, PASSWORD, ZONE, 5, OUT_pStatus);
		if (ConnectID >= 0)
			assertEquals(0, aSMEP.SMEP_Active_Test(ConnectID, 5));
		return ConnectID;
	}

	@Test
	void connectThroughSocksProxies() throws IOException {
		SocksServer aProxy = new SocksServer();
		SocksServer aAuthProxy = new SocksServer().setAuthenticator(new UsernamePasswordAuthenticator(false) {
			public boolean validate(String aUser, String aPassword) {
				return "proxyuser".equals(aUser) && "proxypass".equals(aPassword);
			}
		});
		try {
			int ProxyPort = listen(aProxy), AuthProxyPort = listen(aAuthProxy);
			StringBuffer Status = new StringBuffer();
			// Types 1 and 2 both pass the open proxy; the checking proxy accepts auth 1 with the
			// right password, a wrong one gives -1 and "2001", and a proxy port with nothing
			// listening gives -1 and "2002".
			assertTrue(connectThrough(1, ProxyPort, 0, "", Status) >= 0);
			assertEquals("0", Status.toString());
			assertTrue(connectThrough(2, ProxyPort, 0, "", Status) >= 0);
			assertEquals("0", Status.toString());
			assertTrue(connectThrough(2, AuthProxyPort, 1, "proxypass", Status) >= 0);
			assertEquals("0", Status.toString());
			assertEquals(-1, connectThrough(2, AuthProxyPort, 1, "wrong", Status));
			assertEquals("2001", Status.toString());
			assertEquals(-1, connectThrough(2, freePort(), 0, "", Status));
			assertEquals("2002", Status.toString());
		} finally {
			// Both proxies are stopped even when an assertion fails.
			aProxy.stop();
			aAuthProxy.stop();
		}
	}
}
