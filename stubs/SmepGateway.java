/*
 * Stand-in for the telecom's SMEP gateway, which can't be had here: a small working
 * server for tests and tries of BraraNix_2, written from the messages that BraraNix_2 writes
 * and reads. It is not the telecom's gateway. One account (ECODE, LOGIN, PASSWORD) and its
 * address book (BOOK); it listens on loopback, PORT for dispatch, MT and query, PORT+1 for MO.
 *
 *   java stubs/SmepGateway.java PORT ECODE LOGIN PASSWORD BOOK
 *
 * Standard input: "mo SRC DEST TEXT" (a Deliver to the MO connections), "test" (an Active_Test
 * to them), "bye" (a Terminate to them).
 */
package stubs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmepGateway {
	private final int Port;
	private final String ECode;
	private final String LoginName;
	private String Password;
	private final List<String> Book;
	private final List<ServerSocket> Servers = new ArrayList<>();
	private final List<Link> Links = new CopyOnWriteArrayList<>();	// 已登录的连接
	private final Map<String, int[]> MonthCounts = new HashMap<>();	// yyyyMM -> {MT, MO}
	private final Map<String, Integer> ReportFlags = new HashMap<>();	// Msg_ID/目标号码/yyyyMM -> 状态报告标识
	private long MsgCount = 0;
	public final List<String> MTLog = new CopyOnWriteArrayList<>();	// 收到的MT，如所打印

	private class Link {
		final Socket socket;
		final boolean bMO;
		byte bKey;	// 登录名首字节

		Link(Socket aSocket, boolean IN_bMO) {
			socket = aSocket;
			bMO = IN_bMO;
		}

		synchronized void send(int IN_Command, byte[] IN_Seq, byte[] IN_Body) throws IOException {
			ByteArrayOutputStream aBytes = new ByteArrayOutputStream();
			DataOutputStream aOut = new DataOutputStream(aBytes);
			aOut.writeInt(20 + IN_Body.length);
			aOut.writeInt(IN_Command);
			aOut.write(IN_Seq, 0, 12);
			aOut.write(IN_Body);
			OutputStream out = socket.getOutputStream();
			out.write(aBytes.toByteArray());
			out.flush();
		}
	}

	public SmepGateway(int IN_Port, String IN_ECode, String IN_LoginName, String IN_Password, String IN_Book) {
		Port = IN_Port;
		ECode = IN_ECode;
		LoginName = IN_LoginName;
		Password = IN_Password;
		Book = Arrays.asList(IN_Book.split(","));
	}

	public void start() throws IOException {
		for (int i = 0; i < 2; i++) {
			ServerSocket aServer = new ServerSocket(Port + i, 50, InetAddress.getLoopbackAddress());
			Servers.add(aServer);
			boolean bMO = i == 1;
			Thread aThread = new Thread(() -> {
				try {
					while (true) {
						Socket aSocket = aServer.accept();
						Thread aLinkThread = new Thread(() -> serve(new Link(aSocket, bMO)));
						aLinkThread.setDaemon(true);
						aLinkThread.start();
					}
				} catch (IOException e) {
					// 服务器已停止
				}
			});
			aThread.setDaemon(true);
			aThread.start();
		}
	}

	public void stop() throws IOException {
		for (ServerSocket aServer : Servers)
			aServer.close();
		for (Link aLink : Links)
			aLink.socket.close();
	}

	// 已登录且未断开的连接数
	public int connections() {
		return Links.size();
	}

	private void serve(Link aLink) {
		try (Socket aSocket = aLink.socket) {
			DataInputStream in = new DataInputStream(aSocket.getInputStream());
			boolean bLoggedIn = false;
			while (true) {
				int Total_Length = in.readInt();
				int Command_ID = in.readInt();
				byte[] Sequence_ID = new byte[12];
				in.readFully(Sequence_ID);
				byte[] aBody = new byte[Total_Length - 20];
				in.readFully(aBody);
				if (Command_ID < 0)	// 客户端对Deliver、Report、Active_Test、Terminate的应答
					continue;
				if (!bLoggedIn && Command_ID != 1)
					return;
				switch (Command_ID) {
					case 1:
						int Status = login(aBody, aLink.bMO);
						if (Status == 0) {
							bLoggedIn = true;
							aLink.bKey = aBody[22];
							Links.add(aLink);
						}
						aLink.send(0x80000001, Sequence_ID, new byte[] {(byte) Status});
						if (Status != 0)
							return;
						break;
					case 2:
						aLink.send(0x80000002, Sequence_ID, new byte[0]);
						return;
					case 7:
						aLink.send(0x80000007, Sequence_ID, new byte[0]);
						break;
					case 6:
						byte[] aIP = Arrays.copyOf(aSocket.getLocalAddress().getHostAddress().getBytes(), 15);
						int aPort = aBody[0] == 0 ? Port : Port + 1;
						aLink.send(0x80000006, Sequence_ID, concat(new byte[] {0}, aIP, intBytes(aPort)));
						break;
					case 3:
						submit(aLink, Sequence_ID, aBody);
						break;
					case 8:
						aLink.send(0x80000008, Sequence_ID, new byte[] {(byte) editPassword(aBody, aLink.bKey)});
						break;
					case 9:
						int[] aCounts = counts(field(aBody, 0, 6));
						aLink.send(0x80000009, Sequence_ID, concat(new byte[] {0}, intBytes(aCounts[0]), intBytes(aCounts[1])));
						break;
					case 10:
						aLink.send(0x8000000A, Sequence_ID, new byte[] {(byte) queryReport(aBody)});
						break;
					default:
						return;
				}
			}
		} catch (IOException e) {
			// 连接已断开
		} finally {
			Links.remove(aLink);
		}
	}

	// 0 成功；否则该服务器的用户名或密码错误码：MT 3，查询 1，MO 2
	private synchronized int login(byte[] aBody, boolean bMO) {
		boolean bOK = ECode.equals(field(aBody, 1, 21)) && LoginName.equals(field(aBody, 22, 16))
				&& md5(Password).equalsIgnoreCase(new String(aBody, 38, 32));
		if (bOK)
			return 0;
		return bMO ? 2 : (aBody[0] == 0 ? 3 : 1);
	}

	private void submit(Link aLink, byte[] Sequence_ID, byte[] aBody) throws IOException {
		int ReportFlag = aBody[1];
		String Src = field(aBody, 33, 21);
		int DestCount = aBody[54] & 0xff;
		List<String> Dests = new ArrayList<>();
		byte[] ErrIndex = new byte[100];
		int ErrCount = 0;
		for (int i = 0; i < DestCount; i++) {
			Dests.add(field(aBody, 55 + 21 * i, 21));
			if (!Book.contains(Dests.get(i)))
				ErrIndex[ErrCount++] = (byte) i;
		}
		int offset = 55 + 21 * DestCount + 1;
		int Msg_Length = ByteBuffer.wrap(aBody, offset, 4).getInt();
		byte[] Content = Arrays.copyOfRange(aBody, offset + 4, offset + 4 + Msg_Length);
		for (int i = 0; i < Content.length; i++)
			Content[i] ^= aLink.bKey;
		byte[] Msg_ID = new byte[16];
		if (ErrCount == DestCount) {
			aLink.send(0x80000003, Sequence_ID, concat(new byte[] {1}, Msg_ID));
			return;
		}
		if (ErrCount > 0) {	// 不在通讯录中的号码的序号，一个一字节
			aLink.send(0x80000003, Sequence_ID, concat(new byte[] {8}, Msg_ID, Arrays.copyOf(ErrIndex, ErrCount)));
			return;
		}
		String Month = month();
		synchronized (this) {
			Msg_ID = newMsgID();
			counts(Month)[0] += DestCount;
			for (String Dest : Dests)
				ReportFlags.put(hex(Msg_ID) + "/" + Dest + "/" + Month, ReportFlag);
		}
		String Line = "MT " + Src + " -> " + String.join(",", Dests) + ": " + new String(Content);
		System.out.println(Line);
		MTLog.add(Line);
		aLink.send(0x80000003, Sequence_ID, concat(new byte[] {0}, Msg_ID));
		if (ReportFlag == 1)
			for (String Dest : Dests)
				toMO(5, concat(Msg_ID, Arrays.copyOf(Dest.getBytes(), 21), new byte[] {0}));
	}

	private synchronized int editPassword(byte[] aBody, byte bKey) {
		String NewPasswd1 = unmask(Arrays.copyOfRange(aBody, 0, 32), bKey);
		String NewPasswd2 = unmask(Arrays.copyOfRange(aBody, 32, 64), bKey);
		if (!NewPasswd1.equals(NewPasswd2))
			return 5;
		Password = NewPasswd1;
		return 0;
	}

	private synchronized int queryReport(byte[] aBody) {
		Integer ReportFlag = ReportFlags.get(hex(Arrays.copyOf(aBody, 16)) + "/" + field(aBody, 16, 21) + "/" + field(aBody, 37, 6));
		if (ReportFlag == null)
			return 7;
		return ReportFlag == 1 ? 10 : 8;
	}

	// 标准输入的命令：mo SRC DEST TEXT、test、bye
	public void command(String IN_Line) throws IOException {
		String[] aWords = IN_Line.trim().split(" ", 4);
		switch (aWords[0]) {
			case "mo":
				if (aWords.length < 4) {
					System.out.println("mo SRC DEST TEXT");
					return;
				}
				byte[] Content = aWords[3].getBytes();
				byte[] Msg_ID;
				synchronized (this) {
					Msg_ID = newMsgID();
					counts(month())[1]++;
				}
				toMO(4, concat(Arrays.copyOf(aWords[1].getBytes(), 21), Arrays.copyOf(aWords[2].getBytes(), 21),
						new byte[] {0}, Msg_ID, new byte[] {(byte) Content.length}, Content));
				break;
			case "test":
				toMO(7, new byte[0]);
				break;
			case "bye":
				toMO(2, new byte[0]);
				break;
			default:
				System.out.println("mo SRC DEST TEXT | test | bye");
		}
	}

	private void toMO(int IN_Command, byte[] IN_Body) throws IOException {
		byte[] Sequence_ID;
		synchronized (this) {
			Sequence_ID = Arrays.copyOf(intBytes((int) ++MsgCount), 12);
		}
		for (Link aLink : Links)
			if (aLink.bMO)
				aLink.send(IN_Command, Sequence_ID, IN_Body);
	}

	private synchronized int[] counts(String IN_Month) {
		return MonthCounts.computeIfAbsent(IN_Month, k -> new int[2]);
	}

	private byte[] newMsgID() {
		return ByteBuffer.allocate(16).putLong(System.currentTimeMillis()).putLong(++MsgCount).array();
	}

	private static String month() {
		return new SimpleDateFormat("yyyyMM").format(new Date());
	}

	// 去掉末尾补的0字节
	private static String field(byte[] aBytes, int offset, int length) {
		int end = offset + length;
		while (end > offset && aBytes[end - 1] == 0)
			end--;
		return new String(aBytes, offset, end - offset);
	}

	private static String unmask(byte[] aBytes, byte bKey) {
		for (int i = 0; i < aBytes.length; i++)
			aBytes[i] ^= bKey;
		return field(aBytes, 0, aBytes.length);
	}

	private static String md5(String aString) {
		try {
			return hex(MessageDigest.getInstance("MD5").digest(aString.getBytes()));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] aBytes) {
		StringBuilder ret = new StringBuilder();
		for (byte b : aBytes)
			ret.append(String.format("%02x", b & 0xff));
		return ret.toString();
	}

	private static byte[] intBytes(int aInt) {
		return ByteBuffer.allocate(4).putInt(aInt).array();
	}

	private static byte[] concat(byte[]... aParts) {
		ByteArrayOutputStream aBytes = new ByteArrayOutputStream();
		for (byte[] aPart : aParts)
			aBytes.writeBytes(aPart);
		return aBytes.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 5) {
			System.out.println("java stubs/SmepGateway.java PORT ECODE LOGIN PASSWORD BOOK");
			return;
		}
		int aPort = Integer.parseInt(args[0]);
		SmepGateway aGateway = new SmepGateway(aPort, args[1], args[2], args[3], args[4]);
		aGateway.start();
		System.out.println("SMEP gateway stand-in on 127.0.0.1:" + aPort + " (MO on " + (aPort + 1) + ")");
		BufferedReader aReader = new BufferedReader(new InputStreamReader(System.in));
		String aLine;
		while ((aLine = aReader.readLine()) != null)
			aGateway.command(aLine);
		aGateway.stop();
	}
}
