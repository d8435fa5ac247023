/*
 * Implements a client for a binary request/reply protocol over TCP, optionally through a SOCKS4 or
 * SOCKS5 proxy, and reports every outcome as an int code. SMEP_Connect opens a socket, logs in,
 * and registers it in SocketList under its local port number; that number is then the connection
 * ID passed to SMEP_Active_Test, SMEP_Submit, SMEP_GetRereport and SMEP_Disconnection.
 * SMEP_GetServer, SMEP_EditPW, SMEP_QueryHistory and SMEP_QueryReport each open their own
 * connection through SMEP_Connect, do one exchange and disconnect again. Each outgoing request is
 * a 20-byte header (4-byte length, 4-byte command ID, 12 sequence bytes) plus a body, and the
 * reply is checked for its length, for the request's command ID with the top bit set, and for the
 * echoed sequence bytes. The zone and enterprise codes from the latest SMEP_Connect are kept on
 * the instance and feed the sequence IDs of the per-connection methods.
 */
package BraraNix;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Holds the open connections and the counters shared by all calls on one instance; no method is
 * synchronized, so concurrent calls share SN, SocketList, pZoneID and pECode directly.
 */
public class BraraNix_2 {
	/**
	 * Zone code saved by the latest SMEP_Connect; SMEP_Active_Test, SMEP_Disconnection and
	 * SMEP_Submit put "1" before it and pECode after it to form the numeric first argument of each
	 * sequence ID.
	 */
	private String pZoneID = "";
	/**
	 * Enterprise code saved by the latest SMEP_Connect and appended after pZoneID for sequence
	 * IDs, so a later connect with other codes changes the sequence IDs of later requests on every
	 * existing connection.
	 */
	private String pECode = "";
	/**
	 * Protocol version byte, sent as the last byte of the login body in SMEP_Connect.
	 */
	final byte version = 0x02;
	/**
	 * Request counter handed out by getSN, starting at 0 and rising by one per request on this
	 * instance, so requests built within the same second still differ in the third sequence
	 * argument.
	 */
	private int SN = 0;
	/**
	 * Raw-typed list of SMEPSocketGroup entries; an entry is added only when a login ends with
	 * status text 0 in SMEP_Connect, and removed only by SMEP_Disconnection.
	 */
	private ArrayList SocketList = new ArrayList();
	/**
	 * Codes made by this class start above 1000, 2000 and 3000 for argument, transport and
	 * reply-parsing errors, while server statuses are small numbers whose meaning depends on which
	 * server answered, so the MT, MO and query tables overlap and SMEP_GetErrorInfo needs the
	 * server type to tell them apart.
	 */
	final int DLL_SUCCESS = 0;// 成功
	// 入口参数错误
	final int DLL_ERR_BASE1 = 1000;
	final int DLL_IN_PARAM_ERROR = (DLL_ERR_BASE1 + 1);
	final int DLL_OUT_PARAM_ERROR = (DLL_ERR_BASE1 + 2);
	final int DLL_CALCSEQ_ERROR = (DLL_ERR_BASE1 + 3);
	final int DLL_ERR_BASE2 = 2000;
	// socket相关问题
	final int DLL_CONNECT_ERROR = (DLL_ERR_BASE2 + 1);
	// 代理服务器相关问题
	final int DLL_CONNECT_PROXY_ERROR = (DLL_ERR_BASE2 + 2);
	/**
	 * Returned when a socket read runs past the SO_TIMEOUT set from the caller's seconds value;
	 * SocketTimeoutException is a subclass of InterruptedIOException, which is what the catch
	 * blocks test for.
	 */
	final int DLL_RECV_TIMEOUT = (DLL_ERR_BASE2 + 3);
	/**
	 * Starting result of most public methods, kept when an exception arrives before a more
	 * specific code has been assigned.
	 */
	final int DLL_TRANS_ERROR = (DLL_ERR_BASE2 + 4);
	final int DLL_PROXY_HAND_ERROR = (DLL_ERR_BASE2 + 5);
	final int DLL_PROXY_AUTH_ERROR = (DLL_ERR_BASE2 + 6);
	final int DLL_ERR_BASE3 = 3000;
	// 接收消息包相关问题
	final int DLL_REP_ERROR = (DLL_ERR_BASE3 + 1);
	final int DLL_REPTYPE_ERROR = (DLL_ERR_BASE3 + 2);
	final int DLL_SEQ_ERROR = (DLL_ERR_BASE3 + 3);
	/**
	 * Set when the 15-byte server address in a SMEP_GetServer reply arrives with any other byte
	 * count.
	 */
	final int DLL_REPSVRIP_ERROR = (DLL_ERR_BASE3 + 4);
	/**
	 * Set when the 16-byte message ID in a submit reply arrives with any other byte count.
	 */
	final int DLL_REPMSGID_ERROR = (DLL_ERR_BASE3 + 5);
	// .............................................
	// 下面是数据传送的出错代码
	// .............................................
	// 电信的MO服务器错误码
	final int MOSERVER_OK = 0; // OK
	/**
	 * MO server statuses, decoded by SMEP_GetErrorInfo when the error type is 1.
	 */
	final int MOSERVER_EXECUTE_ERROR = 1; // 服务器执行失败
	final int MOSERVER_USERPASS_ERROR = 2; // 用户名或密码错误
	final int MOSERVER_USER_STOPPED = 3; // 该用户被停用
	final int MOSERVER_BUSY = 4; // 服务器忙
	final int MOSERVER_CONNECT_FULL = 5; // 超过最大连接数

	// 电信的MT服务器错误码
	final int MTSERVER_OK = 0; // OK
	/**
	 * MT server statuses, decoded when the error type is 0; SMEP_Submit returns the status byte it
	 * receives without mapping it.
	 */
	final int MTSERVER_DESTNO_NOTINADDRBOOK = 1; // 目标号码不在企业通讯录中
	final int MTSERVER_BUSY = 2; // 服务器忙
	final int MTSERVER_USERPASS_ERROR = 3; // 用户名或密码错误
	final int MTSERVER_USER_STOPPED = 4; // 该用户被停用
	final int MTSERVER_FLUXOUT = 5; // 超过最大流量
	final int MTSERVER_SUBMIT_INVALID = 6; // submit数据无效
	final int MTSERVER_MOTIMEOUT = 7; // MO回复时间不在指定范围内
	final int MTSERVER_EXECUTE_ERROR = 8; // 服务器执行失败
	final int MTSERVER_FLUX_OPER = 9; // 流量过大，停用，通知企业管理员失败
	final int MTSERVER_MOTIME_CHECK = 10; // 回应点播超过时限
	final int MTSERVER_FLUX_ERROR = 11; // 流量检测错误
	final int MTSERVER_APISTOPFLAG_ERROR = 12; // 流量停用标记检测错误
	final int MTSERVER_SET_APISTOPFLAG = 13; // 设置流量停用标记检测错误
	final int MTSERVER_NOTICE_OPER = 14; // 通知企业管理员错误
	final int MTSERVER_CHECK_DEST = 15; // 目标手机检测错误
	final int MTSERVER_CONNECT_FULL = 16;// 连接数达到上限

	// 电信的查询服务器错误码
	final int MQSERVER_OK = 0; // OK
	/**
	 * Query server statuses, decoded when the error type is 2; the password, history and report
	 * methods return the status byte unchanged.
	 */
	final int MQSERVER_USERPASS_ERROR = 1; // 用户名或密码错误
	final int MQSERVER_USER_STOPPED = 2; // 该用户被停用
	final int MQSERVER_BUSY = 3; // 服务器忙
	final int MQSERVER_COM = 4; // 组件调用错误
	final int MQSERVER_PASSWD_ERROR = 5; // 新密码和重复新密码不一致
	final int MQSERVER_SQL = 6; // 服务器执行错误
	final int MQSERVER_NOFIND = 7; // 没有找到记录 如当输入消息序号，目标号码时
	final int MQSERVER_STATUS_0 = 8; // 提交到移动网关成功，但没有状态报告
	final int MQSERVER_STATUS_1 = 9; // 提交到移动网关失败
	final int MQSERVER_STATUS_2 = 10; // 状态报告：成功下发
	final int MQSERVER_STATUS_3 = 11; // 状态报告：临时错误
	final int MQSERVER_STATUS_4 = 12; // 状态报告：没有路由
	final int MQSERVER_STATUS_5 = 13; // 状态报告：消息被删除
	final int MQSERVER_STATUS_6 = 14; // 状态报告：处理失败
	final int MQSERVER_STATUS_7 = 15; // 状态报告：消息过期
	final int MQSERVER_STATUS_8 = 16; // 状态报告：无法提交给短信中心或计费失败
	final int MQSERVER_STATUS_9 = 17; // 状态报告：消息被取消
	final int MQSERVER_STATUS_10 = 18; // 状态报告：系统错误
	final int MQSERVER_STATUS_11 = 19; // 状态报告：其它错误
	final int MQSERVER_STATUS_12 = 20; // 没有找到该记录
	final int MQSERVER_STATUS_13 = 21; // 存储过程中，数据库查询出错
	final int MQSERVER_UNKNOWN = 22; // 未知错误

	// 下面是SMEP简化函数
	public int SMEP_GetServer(String IN_pServerIP, int IN_ServerPort, 
			int IN_ProxyType, String IN_pProxyIP, int IN_ProxyPort, int IN_ProxyAuth, String IN_pProxyUserID, String IN_pProxyPassword, 
			int IN_ServerType, String IN_pECode, String IN_pUserName, String IN_pPassword, String IN_pZoneID, int IN_OverTime, 
			StringBuffer OUT_pServerIP, StringBuffer OUT_pPort) {
			
		// Asks a server which address and port serve the given server type: it connects with login
		// type 0, sends command 6 with one type byte, and on status 0 writes the trimmed address
		// and the port into the output buffers. Every path after a successful connect disconnects
		// before returning.
		int Return_value = DLL_TRANS_ERROR;
		int currentTime = 0;
		StringBuffer ConnStatus = new StringBuffer(5);
		// Only types 0 and 1 are accepted; anything else returns DLL_IN_PARAM_ERROR before any
		// network traffic.
		if (IN_ServerType != 0 && IN_ServerType != 1) 
			return DLL_IN_PARAM_ERROR;
		// Login always uses connect type 0 here, whatever IN_ServerType is; the type being asked
		// about travels only in the request body.
		int nConnID = SMEP_Connect(IN_pServerIP, IN_ServerPort, 
				IN_ProxyType, IN_pProxyIP, IN_ProxyPort, IN_ProxyAuth, IN_pProxyUserID, IN_pProxyPassword, 
				0, IN_pECode, IN_pUserName, IN_pPassword, IN_pZoneID, 
				IN_OverTime, ConnStatus);
		// On a failed connect SMEP_Connect leaves the cause in ConnStatus as decimal text, either
		// a local DLL_* code or the server's login status, and that number becomes this method's
		// result.
		if (nConnID < 0)
			return Integer.parseInt(ConnStatus.toString().trim());
		//nConnID有效表示连接有效，查找对应的连接
		SMEPSocketGroup aSMEPSocketGroup = null;
		// Linear search by connection ID; the entry registered by the connect above is present,
		// because SMEP_Connect adds it before returning a non-negative ID.
		for(int i=0; (i<SocketList.size()); i++) {
			aSMEPSocketGroup = (SMEPSocketGroup)
			(SocketList.get(i));
			if (aSMEPSocketGroup.SocketID == nConnID) 
				break;
		}
		if (aSMEPSocketGroup.socket == null)
			return DLL_CONNECT_ERROR;
		try {
			// SO_TIMEOUT is in milliseconds, so IN_OverTime seconds is multiplied by 1000; e.g. 30
			// becomes 30000, and 0 lets reads wait without limit.
			aSMEPSocketGroup.socket.setSoTimeout(IN_OverTime*1000);
			//SMEP消息声明
			SMEP_Query_ServerMsg aSMEP_Query_ServerMsg = new SMEP_Query_ServerMsg();
			SMEP_Query_Server_RepMsg aSMEP_Query_Server_RepMsg = new SMEP_Query_Server_RepMsg();
			// MMddHHmmss read as a number, e.g. the text 0305140709 becomes 305140709; see
			// getTimeString for why the int cast keeps it intact.
			currentTime = (int)getTimeString();
			//write SMEP_Query_ServerMsg
			aSMEP_Query_ServerMsg.Total_Length = 21;
			aSMEP_Query_ServerMsg.Command_ID = 6;
			// The first argument is the decimal number formed from "1", the zone code and the
			// enterprise code, e.g. zone "21" and code "5678" give 1215678.
			aSMEP_Query_ServerMsg.setSequence_ID(
					Integer.parseInt("1"+IN_pZoneID+IN_pECode),
					currentTime, getSN());
			// Fields go out big-endian through DataOutputStream and stay in the
			// BufferedOutputStream until the flush below.
			aSMEPSocketGroup.out.writeInt(aSMEP_Query_ServerMsg.Total_Length);
			aSMEPSocketGroup.out.writeInt(aSMEP_Query_ServerMsg.Command_ID);
			aSMEPSocketGroup.out.write(aSMEP_Query_ServerMsg.Sequence_ID, 0, 12);
			byte ServerType;
			if (IN_ServerType == 0)
				ServerType = 0;
			else
				ServerType = 1;
			aSMEPSocketGroup.out.write(ServerType);
			aSMEPSocketGroup.out.flush();
			
			//read Query_Server_Rep
			int itmp = 0;
			// The reply must be exactly 40 bytes: 20 header, 1 status, 15 address, 4 port.
			aSMEP_Query_Server_RepMsg.Total_Length = aSMEPSocketGroup.in.readInt();
			//判断消息总长度
			if (40 != aSMEP_Query_Server_RepMsg.Total_Length) {
				Return_value = DLL_REP_ERROR;
				throw (new IOException("消息总长度数据非法！"));
			}
			aSMEP_Query_Server_RepMsg.Command_ID = aSMEPSocketGroup.in.readInt();
			//判断命令类型
			if (0x80000006 != aSMEP_Query_Server_RepMsg.Command_ID) {
			   Return_value = DLL_REPTYPE_ERROR;
			   throw (new IOException("命令类型数据非法！"));
			}
			//判断序列号
			itmp = aSMEPSocketGroup.in.read(aSMEP_Query_Server_RepMsg.Sequence_ID, 0, 12);
			if ( itmp != 12 ) {
			   Return_value = DLL_SEQ_ERROR;
			   throw (new IOException("序列号数据长度非法！"));
			}
			// The reply must echo the 12 sequence bytes of this request, which ties it to this
			// request and not to an earlier one.
			if (0 != CompareBytes(aSMEP_Query_ServerMsg.Sequence_ID, 
					aSMEP_Query_Server_RepMsg.Sequence_ID, 12)) {
			   Return_value = DLL_SEQ_ERROR;
			   throw (new IOException("序列号数据非法！"));
			}
			//read Status
			aSMEP_Query_Server_RepMsg.Status = aSMEPSocketGroup.in.read();
			System.out.println("Status数据为" + aSMEP_Query_Server_RepMsg.Status);
			Return_value = aSMEP_Query_Server_RepMsg.Status;
			
			// Address and port are read whatever the status, which moves the stream to the end of
			// the 40-byte reply.
			itmp = aSMEPSocketGroup.in.read(aSMEP_Query_Server_RepMsg.IP, 0, 15);
			if (itmp != 15){
			   Return_value = DLL_REPSVRIP_ERROR;
			   throw (new IOException("服务器IP数据长度非法"));
			}
			//read Port
			aSMEP_Query_Server_RepMsg.Port = aSMEPSocketGroup.in.readInt();	
			// A nonzero status is returned as is after disconnecting, and the output buffers keep
			// their old contents.
			if (Return_value != DLL_SUCCESS) {
				SMEP_Disconnection(nConnID);
				return aSMEP_Query_Server_RepMsg.Status;
			}
			// Both buffers are emptied before appending, so earlier contents never mix with the
			// new address and port; the port is appended as decimal text.
			OUT_pServerIP.delete(0, OUT_pServerIP.length());
			OUT_pPort.delete(0, OUT_pPort.length());
			OUT_pServerIP.append(aSMEP_Query_Server_RepMsg.getIP().trim());
			OUT_pPort.append(aSMEP_Query_Server_RepMsg.Port);
			SMEP_Disconnection(nConnID);
			return Return_value;
		}catch(InterruptedIOException e) {
			System.out.println("超时错误，提示为" + e.getMessage());			
			SMEP_Disconnection(nConnID);
			return DLL_RECV_TIMEOUT;
		}catch(IOException e) {
			System.out.println("发生错误，提示为" + e.getMessage());
			SMEP_Disconnection(nConnID);
			return Return_value;
		}catch(Exception e) {
			System.out.println("发生错误，提示为" + e.getMessage());
			SMEP_Disconnection(nConnID);
			return Return_value;
		}		
	}
	
	// nRet为0表示成功，否则表示失败
	private int ConnectServer(SMEPSocketGroup IN_SocketGroup,
			String IN_pServerIP, int IN_Port, int IN_OverTime) {
		// Opens a plain TCP connection, sets the read timeout and wraps both socket streams in
		// buffered data streams, returning DLL_SUCCESS or DLL_CONNECT_ERROR; the proxy handshakes
		// reuse this socket and its streams.
		int nRet = DLL_CONNECT_ERROR;
		try {
			try {
				// The Socket constructor resolves the host and connects in one step; the timeout
				// set next governs later reads, not this connect.
				IN_SocketGroup.socket = new Socket(IN_pServerIP, IN_Port);
				IN_SocketGroup.socket.setSoTimeout(IN_OverTime * 1000);
				IN_SocketGroup.out = new DataOutputStream(
						new BufferedOutputStream(IN_SocketGroup.socket.
								getOutputStream()));
				IN_SocketGroup.in = new DataInputStream(
						new BufferedInputStream(IN_SocketGroup.socket.getInputStream()));
				nRet = DLL_SUCCESS;
			} catch (IOException e) {
				System.out.println("连接服务器失败，错误信息为" + e.getMessage());
			}
		}  finally {
		            // Returning from finally makes nRet the result on every path and also discards
		            // any unchecked exception from the try, such as IllegalArgumentException for a
		            // port outside 0-65535.
		            return nRet;
		}
	}
	
	/**
	 * Connects to the proxy and then sends a SOCKS4 CONNECT request for the real server; a failure
	 * to reach the proxy becomes DLL_CONNECT_PROXY_ERROR, a refused or broken handshake
	 * DLL_CONNECT_ERROR, and a read timeout DLL_RECV_TIMEOUT.
	 */
	private int ConnectProxy4(SMEPSocketGroup IN_SocketGroup, String IN_pServerIP, int IN_Port, String IN_pProxyIP,
            int IN_ProxyPort, int IN_OverTime){
		int nRet = ConnectServer(IN_SocketGroup,IN_pProxyIP, IN_ProxyPort, IN_OverTime);
		if (nRet != DLL_SUCCESS) {
			System.out.println("连接代理服务器" + IN_pProxyIP + ":" +
					IN_ProxyPort + "失败!");
			return DLL_CONNECT_PROXY_ERROR;
		}
		try {
			try {
				// Request layout: version 4, command 1 (connect), the 2-byte destination port, the
				// 4-byte IPv4 address, and a zero byte that ends an empty user ID.
				IN_SocketGroup.out.writeByte(0x04);
				IN_SocketGroup.out.writeByte(0x01);
				IN_SocketGroup.out.writeShort(IN_Port);			
				IN_SocketGroup.out.write(
						InetAddress.getByName(IN_pServerIP).getAddress() );
				IN_SocketGroup.out.writeByte(0);
				IN_SocketGroup.out.flush();
				byte[] RecvBuf = new byte[8];
				// The proxy answers with 8 bytes, and a second byte of 0x5a means the request was
				// granted; anything else, including a short read that leaves the buffer's zeros in
				// place, becomes DLL_CONNECT_ERROR.
				IN_SocketGroup.in.read(RecvBuf, 0, 8);
				if (0x5a != RecvBuf[1] ){
					throw( new IOException("通过代理服务器连接服务器失败！"));
				}
				nRet = DLL_SUCCESS;
			} catch (InterruptedIOException e) {
				System.out.println("连接超时，错误信息为" + e.getMessage());				
				nRet = DLL_RECV_TIMEOUT;
			} catch (IOException err) {
				System.out.println("发生错误，提示为" + err.getMessage());
				nRet = DLL_CONNECT_ERROR;
			}
		}  finally {
			// Returning from finally makes nRet the result of every path.
			return nRet;
		}
	}
	
	/**
	 * Runs a SOCKS5 handshake on a fresh proxy connection: method negotiation, an optional
	 * username/password check, then a CONNECT to the server's IPv4 address; nRet keeps DLL_SUCCESS
	 * from ConnectServer unless a caught exception replaces it.
	 */
	private int ConnectProxy5(SMEPSocketGroup IN_SocketGroup, String IN_pServerIP, int IN_Port, 
			String IN_pProxyIP, int IN_ProxyPort, 
			int IN_ProxyAuth, String IN_pProxyUserID, String IN_pProxyPassword, 
			int IN_OverTime) {
		int nRet = ConnectServer(IN_SocketGroup,IN_pProxyIP, IN_ProxyPort, IN_OverTime);
		if (nRet != DLL_SUCCESS)
			return DLL_CONNECT_PROXY_ERROR;
		try {
			byte aMethod;
		    // Method 0 means no authentication and 2 means username/password; any nonzero
		    // IN_ProxyAuth selects 2.
		    if (IN_ProxyAuth == 0)
		    	aMethod = 0x00;
		    else
		    	aMethod = 0x02;
			// Greeting: version 5, one method offered, then that method; the proxy must answer
			// with version 5 and the same method.
			IN_SocketGroup.out.writeByte(0x05);
			IN_SocketGroup.out.writeByte(0x01);
			IN_SocketGroup.out.writeByte(aMethod);
			IN_SocketGroup.out.flush();
			byte aRecvBuf[] = new byte[20];
			// One read of up to 20 bytes takes the proxy's reply, and only its first two bytes are
			// examined.
			IN_SocketGroup.in.read(aRecvBuf, 0, 20);
			if (aRecvBuf[0] != 0x05 || aRecvBuf[1] != aMethod)
			    throw( new IOException("协议协商失败！"));
			if (IN_ProxyAuth != 0) {
				// Sub-negotiation: version 1, then the user ID and the password, each after a
				// one-byte length; a reply of 1 followed by 0 means accepted.
				IN_SocketGroup.out.writeByte(0x01);
				IN_SocketGroup.out.writeByte(IN_pProxyUserID.length());
				IN_SocketGroup.out.write(IN_pProxyUserID.getBytes());
				IN_SocketGroup.out.writeByte(IN_pProxyPassword.length());
				IN_SocketGroup.out.write(IN_pProxyPassword.getBytes());
				IN_SocketGroup.out.flush();
				IN_SocketGroup.in.read(aRecvBuf, 0, 20);
				if (aRecvBuf[0] != 0x01 || aRecvBuf[1] != 0x00)
				        throw( new IOException("校验用户名和密码错误!"));
			}
			// CONNECT request: version 5, command 1, reserved 0, address type 1 (IPv4), the 4
			// address bytes, then the 2-byte port.
			IN_SocketGroup.out.writeByte(0x05);
			IN_SocketGroup.out.writeByte(0x01);
			IN_SocketGroup.out.writeByte(0x00);
			IN_SocketGroup.out.writeByte(0x01);
			IN_SocketGroup.out.write(
					InetAddress.getByName(IN_pServerIP).getAddress() );
			IN_SocketGroup.out.writeShort(IN_Port);			
			IN_SocketGroup.out.flush();
			// A reply starting with 5 whose second byte is 0 means the proxy has connected to the
			// server; the rest of it is read into the buffer but not parsed.
			IN_SocketGroup.in.read(aRecvBuf, 0, 20);
			if ((aRecvBuf[0]) != 0x05 || (aRecvBuf[1] !=0) )
			        throw(new IOException("通过代理连接服务器失败!"));
		} catch (InterruptedIOException e) {
			System.out.println("连接超时，错误信息为" + e.getMessage());
			nRet = DLL_RECV_TIMEOUT;
		} catch (IOException err) {
			System.out.println("发生错误，提示为" + err.getMessage());
			nRet = DLL_CONNECT_ERROR;
		} finally {
			return nRet;
		}
	}
	
	/**
	 * Returns the new connection ID (the socket's local port), or -1 with the cause left in
	 * OUT_pStatus as decimal text: a DLL_* code for local failures or the login reply's status
	 * byte.
	 */
	public int SMEP_Connect(String IN_pServerIP, int IN_Port, 
			int IN_ProxyType, String IN_pProxyIP, int IN_ProxyPort, int IN_ProxyAuth, String IN_pProxyUserID, String IN_pProxyPassword, 
			int IN_ConnectType, String IN_pECode, String IN_pUserName, String IN_pPassword,
			String IN_pZoneID, int IN_OverTime, StringBuffer OUT_pStatus){
		int Return_value = DLL_TRANS_ERROR;
		int currentTime = 0; 
		// These overwrite the instance-wide codes that later per-connection methods use for
		// sequence IDs, even if this login then fails.
		pECode = IN_pECode;
		pZoneID = IN_pZoneID;
		SMEPSocketGroup aSMEPSocketGroup = new SMEPSocketGroup();
		//连接服务器，或通过代理服务器连接服务器
		switch (IN_ProxyType) {
		    // Proxy type 0 connects directly, 1 uses SOCKS4, and 2 or any other value uses SOCKS5.
		    case 0:
		    	Return_value = ConnectServer(aSMEPSocketGroup, IN_pServerIP, IN_Port, IN_OverTime);
		    	break;
		    case 1:
		    	Return_value = ConnectProxy4(aSMEPSocketGroup, IN_pServerIP, IN_Port, IN_pProxyIP, IN_ProxyPort, IN_OverTime);
		    	break;
		    case 2:
		    default:
		    	Return_value = ConnectProxy5(aSMEPSocketGroup, IN_pServerIP, IN_Port, 
		    			IN_pProxyIP, IN_ProxyPort, IN_ProxyAuth, 
		    			IN_pProxyUserID, IN_pProxyPassword, IN_OverTime);
		    	break;
		}
		if (Return_value != DLL_SUCCESS) {
			System.out.println("连接服务器" + IN_pServerIP + ":" + IN_Port + "失败!");
			// The partly built group is passed to clear and never registered, and OUT_pStatus
			// receives the connect code.
			aSMEPSocketGroup.clear();
			OUT_pStatus.delete(0, OUT_pStatus.length());
			OUT_pStatus.append(Return_value);
			return -1;
		}
		try{
			//SMEP消息声明
			SMEP_ConnectMsg aSMEP_ConnectMsg = new SMEP_ConnectMsg();
			SMEP_Connect_RepMsg aSMEP_Connect_RepMsg = new SMEP_Connect_RepMsg();
			currentTime = (int)getTimeString();
			//write SMEP_ConnectMsg
			aSMEP_ConnectMsg.Total_Length = 91;
			aSMEP_ConnectMsg.Command_ID = 1;
		    aSMEP_ConnectMsg.setSequence_ID(
		    		Integer.parseInt("1"+IN_pZoneID+IN_pECode),
			    		currentTime, getSN());
			aSMEP_ConnectMsg.setECode(IN_pECode);
			aSMEP_ConnectMsg.setLogin_Name(IN_pUserName);
			aSMEP_ConnectMsg.setLogin_Password(IN_pPassword);
			
			aSMEPSocketGroup.out.writeInt(aSMEP_ConnectMsg.Total_Length);
			aSMEPSocketGroup.out.writeInt(aSMEP_ConnectMsg.Command_ID);
			aSMEPSocketGroup.out.write(aSMEP_ConnectMsg.Sequence_ID, 0, 12);
			byte ServerType;
			// Connect type 0 is sent as 0 and every other value as 1, so the 2 passed by the
			// password and query methods also goes out as 1.
			if (IN_ConnectType == 0)
				ServerType = 0;
			else
				ServerType = 1;
			aSMEPSocketGroup.out.writeByte(ServerType);
			// write(b, 0, n) throws IndexOutOfBoundsException if a getter's array is shorter than
			// n, so these fields are fixed at exactly 21, 16 and 32 bytes.
			aSMEPSocketGroup.out.write(aSMEP_ConnectMsg.getECode(), 0, 21);
			aSMEPSocketGroup.out.write(aSMEP_ConnectMsg.getLogin_Name(), 0, 16);
			// The password field comes from getMD5Login_password, not from the raw password
			// string.
			aSMEPSocketGroup.out.write(aSMEP_ConnectMsg.getMD5Login_password(), 0, 32);
			aSMEPSocketGroup.out.writeByte(version);
			aSMEPSocketGroup.out.flush();
			//read Connect_Rep
			int itmp = 0;
			aSMEP_Connect_RepMsg.Total_Length = aSMEPSocketGroup.in.readInt();
			//判断消息总长度
			if (21 != aSMEP_Connect_RepMsg.Total_Length) {
				Return_value = DLL_REP_ERROR;
				throw (new IOException("消息总长度数据非法！"));
			}
			aSMEP_Connect_RepMsg.Command_ID = aSMEPSocketGroup.in.readInt();
			//判断命令类型
			if (0x80000001 != aSMEP_Connect_RepMsg.Command_ID) {
			   Return_value = DLL_REPTYPE_ERROR;
			   throw (new IOException("命令类型数据非法！"));
			}
			itmp = aSMEPSocketGroup.in.read(aSMEP_Connect_RepMsg.Sequence_ID, 0, 12);
			//判断序列号
			if ( itmp != 12 ) {
			   Return_value = DLL_SEQ_ERROR;
			   throw (new IOException("序列号数据长度非法！"));
			}
			if ( 0 != CompareBytes(aSMEP_ConnectMsg.Sequence_ID, aSMEP_Connect_RepMsg.Sequence_ID, 12) ) {
			   Return_value = DLL_SEQ_ERROR;
			   throw (new IOException("序列号数据非法！"));
			}
			//read Status
			aSMEP_Connect_RepMsg.Status = aSMEPSocketGroup.in.read();
			OUT_pStatus.delete(0, OUT_pStatus.length());
			OUT_pStatus.append(aSMEP_Connect_RepMsg.Status);
		} catch (InterruptedIOException e) {
		    	System.out.println("连接超时，错误信息为" + e.getMessage());
			    OUT_pStatus.delete(0, OUT_pStatus.length());
			    OUT_pStatus.append(DLL_RECV_TIMEOUT);
		} catch (IOException e) {
			System.out.println("发生错误，提示为" + e.getMessage());
			OUT_pStatus.delete(0, OUT_pStatus.length());
			OUT_pStatus.append(Return_value);
		} catch (Exception e) {
			System.out.println("发生错误，提示为" + e.getMessage());
			System.out.println("错误码:" + Return_value);
			OUT_pStatus.delete(0, OUT_pStatus.length());
			OUT_pStatus.append(Return_value);
		} finally {
			// The finally decides from the text in OUT_pStatus alone: 0 registers the group and
			// returns its local port, anything else clears it and returns -1; this return
			// overrides every earlier path.
			if (Integer.parseInt(OUT_pStatus.toString().trim()) == 0) {
				// The socket's local port becomes the connection ID that callers pass back to the
				// other methods.
				aSMEPSocketGroup.SocketID = aSMEPSocketGroup.socket.getLocalPort();
				// The user name is kept with the connection because SMEP_Submit and SMEP_EditPW
				// pass its first byte to the content and password setters.
				aSMEPSocketGroup.strUserName = IN_pUserName;
				SocketList.add(aSMEPSocketGroup);
				return aSMEPSocketGroup.SocketID;
			}else {
				aSMEPSocketGroup.clear();
				return -1;
			}
		}
	}	

	/**
	 * Sends a 20-byte link test (command 7) on a registered connection and expects a 20-byte
	 * 0x80000007 reply with the same sequence bytes; returns DLL_SUCCESS, DLL_RECV_TIMEOUT,
	 * DLL_IN_PARAM_ERROR for an unknown ID, or a reply-check code.
	 */
	public int SMEP_Active_Test(int IN_ConnectID, int IN_OverTime) {
		int ret = DLL_TRANS_ERROR;
		int currentTime = 0; 
		//查找对应的连接
		SMEPSocketGroup aSMEPSocketGroup = null;
		for(int i=0; (i<SocketList.size()); i++) {
			aSMEPSocketGroup = (SMEPSocketGroup)
			(SocketList.get(i));
			if (aSMEPSocketGroup.SocketID == IN_ConnectID) 
				break;
		}
		// When the loop finds no match the variable is left on the last entry, so the ID is
		// compared again here; an empty list leaves it null.
		if (aSMEPSocketGroup == null || aSMEPSocketGroup.SocketID != IN_ConnectID || aSMEPSocketGroup.socket == null)
			return DLL_IN_PARAM_ERROR;
		try {
			aSMEPSocketGroup.socket.setSoTimeout(IN_OverTime*1000);
			//SMEP消息声明
			SMEPBaseMsg aSMEP_Active_Test = new SMEPBaseMsg();
			SMEPBaseMsg aSMEP_Active_Test_Rep = new SMEPBaseMsg();
			// The sequence ID uses the codes of the latest SMEP_Connect on this instance, not
			// necessarily the ones this connection logged in with.
			currentTime = (int)getTimeString();
			//生成SMEP_Active_Test
			aSMEP_Active_Test.Total_Length = 20;
			aSMEP_Active_Test.Command_ID = 7;				
			aSMEP_Active_Test.setSequence_ID(
					Integer.parseInt("1"+pZoneID+pECode),
					currentTime, getSN());
			aSMEPSocketGroup.out.writeInt(aSMEP_Active_Test.Total_Length);
			aSMEPSocketGroup.out.writeInt(aSMEP_Active_Test.Command_ID);
			aSMEPSocketGroup.out.write(aSMEP_Active_Test.Sequence_ID, 0, 12);
			aSMEPSocketGroup.out.flush();
			//read Active_Test_Rep
			int itmp = 0;
			aSMEP_Active_Test_Rep.Total_Length = aSMEPSocketGroup.in.readInt();
			//判断消息总长度
			if (20 != aSMEP_Active_Test_Rep.Total_Length) {
				ret = DLL_REP_ERROR;
				throw (new IOException("消息总长度数据非法！"));
			}
			aSMEP_Active_Test_Rep.Command_ID = aSMEPSocketGroup.in.readInt();
			//判断命令类型
			if (0x80000007 != aSMEP_Active_Test_Rep.Command_ID) {
			   ret = DLL_REPTYPE_ERROR;
			   throw (new IOException("命令类型数据非法！"));
			}
			itmp = aSMEPSocketGroup.in.read(aSMEP_Active_Test_Rep.Sequence_ID, 0, 12);
			if ( itmp != 12 ) {
			   ret = DLL_SEQ_ERROR;
			   throw (new IOException("序列号数据长度非法！"));
			}
			if ( 0 != CompareBytes(aSMEP_Active_Test_Rep.Sequence_ID, 
					aSMEP_Active_Test.Sequence_ID, 12) ) {
			   ret = DLL_SEQ_ERROR;
			   throw (new IOException("序列号数据非法！"));
			}
			ret = DLL_SUCCESS;
		} catch (InterruptedIOException e) {
		    	System.out.println("连接超时，错误信息为" + e.getMessage());
		    	ret = DLL_RECV_TIMEOUT;
		}catch (IOException e) {
			System.out.println("测试连接时发生错误，提示为" + e.getMessage());
		} catch (Exception e) {
			System.out.println("测试连接时发生错误，提示为" + e.getMessage());
		} finally {
			// ret holds the last code set before any exception; the return in finally also drops
			// unchecked exceptions.
			return ret;
		}
	}

	/**
	 * Sends terminate (command 2) and checks the 20-byte 0x80000002 reply, then always clears the
	 * group and removes it from SocketList, so the ID is gone even when the exchange failed; an
	 * unknown ID is ignored and nothing is returned.
	 */
	public void SMEP_Disconnection(int IN_ConnectID){
		int currentTime = 0; 
		//查找对应的连接
		SMEPSocketGroup aSMEPSocketGroup = null;
		for(int i=0; (i<SocketList.size()); i++) {
			aSMEPSocketGroup = (SMEPSocketGroup)
			(SocketList.get(i));
			if (aSMEPSocketGroup.SocketID == IN_ConnectID) 
				break;
		}
		// No match leaves the last entry in the variable, so this check keeps a different
		// connection from being closed.
		if (aSMEPSocketGroup == null || aSMEPSocketGroup.SocketID != IN_ConnectID)
			return;
		try {
			//SMEP消息声明
			SMEPBaseMsg aSMEP_Terminate = new SMEPBaseMsg();
			SMEPBaseMsg aSMEP_Terminate_Rep = new SMEPBaseMsg();
			currentTime = (int)getTimeString();
			//write SMEP_Terminate
			aSMEP_Terminate.Total_Length = 20;
			aSMEP_Terminate.Command_ID = 2;				
			aSMEP_Terminate.setSequence_ID(
					Integer.parseInt("1"+pZoneID+pECode),
					currentTime, getSN());
			aSMEPSocketGroup.out.writeInt(aSMEP_Terminate.Total_Length);
			aSMEPSocketGroup.out.writeInt(aSMEP_Terminate.Command_ID);
			aSMEPSocketGroup.out.write(aSMEP_Terminate.Sequence_ID, 0, 12);
			aSMEPSocketGroup.out.flush();
			//read Terminate_Rep
			int itmp = 0;
			aSMEP_Terminate_Rep.Total_Length = aSMEPSocketGroup.in.readInt();
			//判断消息总长度
			if (20 != aSMEP_Terminate_Rep.Total_Length) {
				System.out.println("aSMEP_Terminate_Rep.Total_Length:" + aSMEP_Terminate_Rep.Total_Length);
				throw (new IOException("消息总长度数据非法！"));
			}
			aSMEP_Terminate_Rep.Command_ID = aSMEPSocketGroup.in.readInt();
			//判断命令类型
			if (0x80000002 != aSMEP_Terminate_Rep.Command_ID) {
			   throw (new IOException("命令类型数据非法！"));
			}
			itmp = aSMEPSocketGroup.in.read(aSMEP_Terminate_Rep.Sequence_ID, 0, 12);
			if ( itmp != 12 ) {
			   throw (new IOException("序列号数据长度非法！"));
			}
			if ( 0 != CompareBytes(aSMEP_Terminate.Sequence_ID, 
					aSMEP_Terminate_Rep.Sequence_ID, 12) ) {
			   throw (new IOException("序列号数据非法！"));
			}
		} catch (IOException e) {
			// Only IOExceptions are caught here; any other exception still reaches the caller,
			// after the finally below has cleared and removed the group.
			System.out.println("断开连接时发生错误，提示为:" + e.getMessage());
		} finally {
			aSMEPSocketGroup.clear();
			SocketList.remove(aSMEPSocketGroup);
		}
	}

	/**
	 * Checks every argument before using the network, then sends command 3 and returns the
	 * server's status byte, a DLL_* code, or DLL_TRANS_ERROR when an exception arrives before any
	 * status is known.
	 */
	public int SMEP_Submit(int IN_ConnectID, int IN_Msg_Level, 
			int IN_ReportFlag, int IN_MTFlag, 
			String IN_MOMsgID, String IN_AtTime, String IN_Src_Terminal_ID, 
			int IN_DestCount, ArrayList Dest_Terminal_ID, 
			int IN_Msg_Format, String IN_pMsg_Content, int IN_OverTime, StringBuffer OUT_pMsgID) {
		int len_SMEP_Submit = 0;
		int Return_value = DLL_TRANS_ERROR;
		int currentTime = 0; 
		String strUserName = "";
		// Accepted ranges: level 0-9, MT flag 0 or 1, report flag 0 or 1, format 0 or 15, 1-100
		// destinations, and 1-1024 content bytes after trimming.
		if (IN_Msg_Level < 0 || IN_Msg_Level > 9) {
			System.out.println("消息级别错误，应在0-9之间！");
			return DLL_IN_PARAM_ERROR;
		}
		if (IN_MTFlag != 0 && IN_MTFlag != 1) {
			System.out.println("引起MT的原因错误,只能为0(主动下发)和1(MO点播引起)!");
			return DLL_IN_PARAM_ERROR;
		}
		// A reply to an MO message (flag 1) needs a 32-character MO ID; with flag 0 the MO ID is
		// neither checked nor set.
		if (IN_MTFlag == 1 && IN_MOMsgID.length() != 32) {
			System.out.println("MO消息标识错误,应为32个字符!");
			return DLL_IN_PARAM_ERROR;
		}
		// IN_DestCount, not Dest_Terminal_ID.size(), sets both the count byte and the total
		// length; the limit of 100 keeps it within one byte.
		if (IN_DestCount < 1 || IN_DestCount > 100) {
			System.out.println("目标手机的数量，应在1-100之间！");
			return DLL_IN_PARAM_ERROR;
		}
		if (IN_Msg_Format != 0 && IN_Msg_Format != 15) {
			System.out.println("信息格式不正确，只能是0 — 发英文手机或15 — 发中文手机");
			return DLL_IN_PARAM_ERROR;							
		}
		if (IN_ReportFlag != 0 && IN_ReportFlag != 1) {
			System.out.println("状态报告标识不正确，只能是0 — 不需要1 — 需要");
			return DLL_IN_PARAM_ERROR;							
		}
		// The byte count uses the platform default charset, so a Chinese character may count as 2
		// or 3 bytes depending on that charset; a string of only spaces counts as empty and is
		// refused.
		if (IN_pMsg_Content.trim().getBytes().length > 1024 || IN_pMsg_Content.trim().length() < 1) {
			System.out.println("信息长度非法，字节只能在1-1024之间");
			return DLL_IN_PARAM_ERROR;							
		}
		//查找对应的连接
		SMEPSocketGroup aSMEPSocketGroup = null;
		for(int i=0; (i<SocketList.size()); i++) {
			aSMEPSocketGroup = (SMEPSocketGroup)
			(SocketList.get(i));			
			// The user name is copied only from a matching entry, so it stays empty when the ID is
			// not found.
			if (aSMEPSocketGroup.SocketID == IN_ConnectID) {
				strUserName = aSMEPSocketGroup.strUserName;
				break;
			}
		}
		if (aSMEPSocketGroup == null || aSMEPSocketGroup.SocketID != IN_ConnectID || aSMEPSocketGroup.socket == null)
			return DLL_IN_PARAM_ERROR;
		try {
			aSMEPSocketGroup.socket.setSoTimeout(IN_OverTime*1000);
			//SMEP消息声明
			SMEP_SubmitMsg aSMEP_Submit = new SMEP_SubmitMsg(IN_DestCount,(IN_pMsg_Content.trim()).getBytes().length);
			SMEP_Submit_RepMsg aSMEP_Submit_Rep = new SMEP_Submit_RepMsg();
			currentTime = (int)getTimeString();
			// Total length is 80 fixed bytes plus 21 per destination plus the content bytes; e.g.
			// 2 destinations and 10 content bytes give 80 + 42 + 10 = 132.
			len_SMEP_Submit = 80 + 21*IN_DestCount + (IN_pMsg_Content.trim()).getBytes().length;
			aSMEP_Submit.Total_Length = len_SMEP_Submit;
			aSMEP_Submit.Command_ID = 3;				
			aSMEP_Submit.setSequence_ID(
					Integer.parseInt("1"+pZoneID+pECode),
					currentTime, getSN());
			aSMEP_Submit.setSrc_Terminal_ID(IN_Src_Terminal_ID);
			aSMEP_Submit.setDest_Terminal_ID(Dest_Terminal_ID);
			// The first byte of the connection's user name goes to setMsg_Content with the text;
			// an empty name throws ArrayIndexOutOfBoundsException, which the generic catch leaves
			// as DLL_TRANS_ERROR.
			aSMEP_Submit.setMsg_Content(IN_pMsg_Content.trim(), 					
					(strUserName.getBytes())[0]);
			
			if (IN_MTFlag == 1)
				aSMEP_Submit.setMoMsg_ID(IN_MOMsgID);
			aSMEP_Submit.setAtTime(IN_AtTime);
				
			aSMEPSocketGroup.out.writeInt(aSMEP_Submit.Total_Length);
			aSMEPSocketGroup.out.writeInt(aSMEP_Submit.Command_ID);
			aSMEPSocketGroup.out.write(aSMEP_Submit.Sequence_ID, 0, 12);
			// DataOutputStream.write(int) sends only the low 8 bits, so each of these flags is one
			// byte.
			aSMEPSocketGroup.out.write(IN_Msg_Level);
			aSMEPSocketGroup.out.write(IN_ReportFlag);
			aSMEPSocketGroup.out.write(IN_MTFlag);
			aSMEPSocketGroup.out.write(aSMEP_Submit.getMoMsgID());
			aSMEPSocketGroup.out.write(aSMEP_Submit.getAtTime());
			aSMEPSocketGroup.out.write(aSMEP_Submit.getSrc_Terminal_ID());
			// The destination count is likewise one byte, followed by the destination field built
			// from the list.
			aSMEPSocketGroup.out.write(IN_DestCount);
			aSMEPSocketGroup.out.write(aSMEP_Submit.getDest_Terminal_ID());
			aSMEPSocketGroup.out.write(IN_Msg_Format);
			// The content length goes out as a 4-byte big-endian int, whereas delivered messages
			// in SMEP_GetRereport carry a 1-byte length.
			aSMEPSocketGroup.out.writeInt(aSMEP_Submit.getMsg_Length());
			aSMEPSocketGroup.out.write(aSMEP_Submit.getMsg_Content());
			aSMEPSocketGroup.out.flush();
			//read Submit_Rep
			int itmp = 0;
			aSMEP_Submit_Rep.Total_Length = aSMEPSocketGroup.in.readInt();
			//判断消息总长度
			if (37 > aSMEP_Submit_Rep.Total_Length) {
				Return_value = DLL_REP_ERROR;
				throw (new IOException("消息总长度数据非法！"));
			}
			aSMEP_Submit_Rep.Command_ID = aSMEPSocketGroup.in.readInt();
			//判断命令类型
			if (0x80000003 != aSMEP_Submit_Rep.Command_ID) {
			   Return_value = DLL_REPTYPE_ERROR;
			   throw (new IOException("命令类型数据非法！"));
			}
			itmp = aSMEPSocketGroup.in.read(aSMEP_Submit_Rep.Sequence_ID, 0, 12);
			if ( itmp != 12 ) {
			   Return_value = DLL_SEQ_ERROR;
			   throw (new IOException("序列号数据长度非法！"));
			}
			if ( 0 != CompareBytes(aSMEP_Submit_Rep.Sequence_ID, 
					aSMEP_Submit.Sequence_ID, 12) ) {
			   Return_value = DLL_SEQ_ERROR;
			   throw (new IOException("序列号数据非法！"));
			}
			aSMEP_Submit_Rep.Status = aSMEPSocketGroup.in.read();
			// From here the server status is the result, unless a later check replaces it.
			Return_value = aSMEP_Submit_Rep.Status;
			itmp = aSMEPSocketGroup.in.read(aSMEP_Submit_Rep.Msg_ID, 0, 16);
			if ( itmp != 16 ) {
			   Return_value = DLL_REPMSGID_ERROR;
			   throw (new IOException("消息序号数据长度非法！"));
			}
			OUT_pMsgID.delete(0, OUT_pMsgID.length());
			//当返回码为8时
			if (Return_value == 8) {
				System.out.println("部分目标号码不在企业通讯录中!");
				// One read of up to 100 bytes, the same as the destination limit checked above.
				aSMEPSocketGroup.in.read(aSMEP_Submit_Rep.ErrMobile_Index, 0, 
						100);
				OUT_pMsgID.append(aSMEP_Submit_Rep.getErrMobile_Index());
			}else {
				// For any other nonzero status OUT_pMsgID is left empty.
				if (Return_value == MTSERVER_OK)
				    OUT_pMsgID.append(aSMEP_Submit_Rep.getMsg_ID());
			}
		} catch (InterruptedIOException e) {
			System.out.println("超时错误，提示为" + e.getMessage());
			Return_value = DLL_RECV_TIMEOUT;
		} catch (IOException e) {
			System.out.println("发生未知错误，提示为" + e.getMessage());
		} catch (Exception e) {
			System.out.println("发生错误，提示为" + e.getMessage());
		} finally {
			// Returning from finally gives the last code set on every path, including
			// DLL_RECV_TIMEOUT after a timeout.
			return Return_value;
		}
	}

	/**
	 * Waits up to IN_OverTime seconds for one message pushed by the server, answers it, and
	 * reports its kind in OUT_Flag: 0 deliver, 1 status report, 2 link test, 3 terminate. A
	 * timeout returns DLL_RECV_TIMEOUT with no output buffer changed.
	 */
	public int SMEP_GetRereport(int IN_ConnectID, int IN_OverTime, StringBuffer OUT_Flag,
			StringBuffer OUT_pStat, StringBuffer OUT_pSrcTerminalID, StringBuffer OUT_pDestTerminalID, 
			StringBuffer OUT_MsgID, StringBuffer OUT_pBuffer) {
		int ret = DLL_TRANS_ERROR;
		int currentTime = 0; 
		//查找对应的连接
		SMEPSocketGroup aSMEPSocketGroup = null;
		for(int i=0; (i<SocketList.size()); i++) {
			aSMEPSocketGroup = (SMEPSocketGroup)
			(SocketList.get(i));
			if (aSMEPSocketGroup.SocketID == IN_ConnectID) 
				break;
		}
		if (aSMEPSocketGroup == null || aSMEPSocketGroup.SocketID != IN_ConnectID || aSMEPSocketGroup.socket == null)
			return DLL_IN_PARAM_ERROR;
		try {
			aSMEPSocketGroup.socket.setSoTimeout(IN_OverTime*1000);
			//SMEP消息声明
			SMEPBaseMsg aSMEPBaseMsg = new SMEPBaseMsg();
			SMEP_DeliverMsg aSMEP_DeliverMsg = new SMEP_DeliverMsg();
			SMEPBaseMsg aSMEP_DeliverMsg_Rep = new SMEPBaseMsg();
			SMEP_Report aSMEP_Report = new SMEP_Report();
			SMEPBaseMsg aSMEP_Report_Rep = new SMEPBaseMsg();
			SMEPBaseMsg aSMEP_Terminate_Rep = new SMEPBaseMsg();
			SMEPBaseMsg aSMEP_Active_Test_Rep = new SMEPBaseMsg();
			int itmp = 0;
			// Total_Length is read, but the body is parsed by fixed field sizes chosen by
			// Command_ID.
			aSMEPBaseMsg.Total_Length = aSMEPSocketGroup.in.readInt();
			aSMEPBaseMsg.Command_ID = aSMEPSocketGroup.in.readInt();
			itmp = aSMEPSocketGroup.in.read(aSMEPBaseMsg.Sequence_ID, 0, 12);
			if ( itmp != 12 ) {
			   ret = DLL_SEQ_ERROR;
			   throw (new IOException("序列号数据长度非法！"));
			}
			switch (aSMEPBaseMsg.Command_ID){
			    // Status report (command 5): 16-byte message ID, 21-byte destination and a 1-byte
			    // state, answered with a 21-byte 0x80000005 reply carrying status 0.
			    case 5:
			    	OUT_Flag.delete(0, OUT_Flag.length());
			    	OUT_Flag.append(1);
			    	itmp = aSMEPSocketGroup.in.read(aSMEP_Report.Msg_ID, 0, 16);
			    	OUT_MsgID.delete(0, OUT_MsgID.length());
			    	OUT_MsgID.append(aSMEP_Report.getMsg_ID());
			    	System.out.println("Msg_ID数据长度为" + itmp);
			    	itmp = aSMEPSocketGroup.in.read(aSMEP_Report.Dest_Terminal_ID, 0, 21);
			    	OUT_pDestTerminalID.delete(0, OUT_pDestTerminalID.length());
			    	OUT_pDestTerminalID.append(aSMEP_Report.getDest_Terminal_ID());
			    	System.out.println("Dest_Terminal_ID数据长度为" + itmp);
			    	// The state byte is passed out as a decimal number.
			    	itmp = aSMEPSocketGroup.in.read();
			    	OUT_pStat.delete(0, OUT_pStat.length());
			    	OUT_pStat.append(itmp);
			    	//生成并发送SMEP_Report_Rep消息；
					aSMEP_Report_Rep.Total_Length = 21;
					aSMEP_Report_Rep.Command_ID = 0x80000005;				
					// Replies to server-sent messages echo the server's sequence bytes instead of
					// building new ones; CopyBytesToBytes copies from its second argument into its
					// first.
					CopyBytesToBytes(aSMEP_Report_Rep.Sequence_ID, aSMEPBaseMsg.Sequence_ID, 12);

					aSMEPSocketGroup.out.writeInt(aSMEP_Report_Rep.Total_Length);
					aSMEPSocketGroup.out.writeInt(aSMEP_Report_Rep.Command_ID);
					aSMEPSocketGroup.out.write(aSMEP_Report_Rep.Sequence_ID, 0, 12);
					aSMEPSocketGroup.out.write(0);
					aSMEPSocketGroup.out.flush();					
					ret = DLL_SUCCESS;
			    	break;
			    // Link test from the server: only a 20-byte header with ID 0x80000007 is sent
			    // back.
			    case 7:
			    	//返回活动测试信息确认
			    	OUT_Flag.delete(0, OUT_Flag.length());
			    	OUT_Flag.append(2);
			    	CopyBytesToBytes(aSMEP_Active_Test_Rep.Sequence_ID, aSMEPBaseMsg.Sequence_ID, 12);
			    	aSMEP_Active_Test_Rep.Total_Length = 20;
			    	aSMEP_Active_Test_Rep.Command_ID = 0x80000007;
					aSMEPSocketGroup.out.writeInt(aSMEP_Active_Test_Rep.Total_Length);
					aSMEPSocketGroup.out.writeInt(aSMEP_Active_Test_Rep.Command_ID);
					aSMEPSocketGroup.out.write(aSMEP_Active_Test_Rep.Sequence_ID, 0, 12);
					aSMEPSocketGroup.out.flush();
					ret = DLL_SUCCESS;
					break;
			    // Terminate from the server is acknowledged with a 20-byte 0x80000002 reply; the
			    // entry stays in SocketList.
			    case 2:
			    	OUT_Flag.delete(0, OUT_Flag.length());
			    	OUT_Flag.append(3);
			    	CopyBytesToBytes(aSMEP_Terminate_Rep.Sequence_ID, aSMEPBaseMsg.Sequence_ID, 12);
			    	aSMEP_Terminate_Rep.Total_Length = 20;
			    	aSMEP_Terminate_Rep.Command_ID = 0x80000002;
					aSMEPSocketGroup.out.writeInt(aSMEP_Terminate_Rep.Total_Length);
					aSMEPSocketGroup.out.writeInt(aSMEP_Terminate_Rep.Command_ID);
					aSMEPSocketGroup.out.write(aSMEP_Terminate_Rep.Sequence_ID, 0, 12);
					aSMEPSocketGroup.out.flush();
					ret = DLL_SUCCESS;
			    	break;
			    // Deliver (command 4): 21-byte source, 21-byte destination, one byte that is
			    // skipped, a 16-byte message ID, a 1-byte content length (0-255) and that many
			    // content bytes.
			    case 4:
			    	OUT_Flag.delete(0, OUT_Flag.length());
			    	OUT_Flag.append(0);
			    	itmp = aSMEPSocketGroup.in.read(aSMEP_DeliverMsg.Src_Terminal_ID, 0, 21);
			    	OUT_pSrcTerminalID.delete(0, OUT_pSrcTerminalID.length());
			    	OUT_pSrcTerminalID.append(aSMEP_DeliverMsg.getSrc_Terminal_ID());
			    	System.out.println("Src_Terminal_ID数据长度为" + itmp);
			    	itmp = aSMEPSocketGroup.in.read(aSMEP_DeliverMsg.Dest_Terminal_ID, 0, 21);
			    	OUT_pDestTerminalID.delete(0, OUT_pDestTerminalID.length());
			    	OUT_pDestTerminalID.append(aSMEP_DeliverMsg.getDest_Terminal_ID());
			    	System.out.println("Dest_Terminal_ID数据长度为" + itmp);
			    	// This byte is read only to keep the stream aligned; its value is overwritten
			    	// by the next read.
			    	itmp = aSMEPSocketGroup.in.read();
			    	itmp = aSMEPSocketGroup.in.read(aSMEP_DeliverMsg.Msg_ID, 0, 16);
			    	OUT_MsgID.delete(0, OUT_MsgID.length());
			    	OUT_MsgID.append(aSMEP_DeliverMsg.getMsg_ID());		    	
			    	aSMEP_DeliverMsg.Msg_Length = aSMEPSocketGroup.in.read();
			    	aSMEP_DeliverMsg.Msg_Content = new byte[aSMEP_DeliverMsg.Msg_Length];
			    	itmp = aSMEPSocketGroup.in.read(aSMEP_DeliverMsg.Msg_Content, 
			    			0, aSMEP_DeliverMsg.Msg_Length);
			    	OUT_pBuffer.delete(0, OUT_pBuffer.length());
			    	OUT_pBuffer.append(aSMEP_DeliverMsg.getMsg_Content());			    	
			    	//生成并发送SMEP_Deliver_Rep消息；
					aSMEP_DeliverMsg_Rep.Total_Length = 21;
					aSMEP_DeliverMsg_Rep.Command_ID = 0x80000004;				
					CopyBytesToBytes(aSMEP_DeliverMsg_Rep.Sequence_ID, aSMEPBaseMsg.Sequence_ID, 12);

					aSMEPSocketGroup.out.writeInt(aSMEP_DeliverMsg_Rep.Total_Length);
					aSMEPSocketGroup.out.writeInt(aSMEP_DeliverMsg_Rep.Command_ID);
					aSMEPSocketGroup.out.write(aSMEP_DeliverMsg_Rep.Sequence_ID, 0, 12);
					aSMEPSocketGroup.out.write(0);
					aSMEPSocketGroup.out.flush();		
					ret = DLL_SUCCESS;
					break;
			    // Any other command ID returns DLL_REP_ERROR with no output touched and the rest
			    // of that message left unread in the stream.
			    default:
			    	//异常判断
			    	ret = DLL_REP_ERROR;
			    	throw (new IOException("非法命令类型数据！"));
			}
		} catch (InterruptedIOException e) {
				System.out.println("连接超时，错误信息为" + e.getMessage());			
				ret = DLL_RECV_TIMEOUT;
		} catch (IOException e) {
			System.out.println("接收MO信息连接时发生错误，提示为" + e.getMessage());
		}finally {
			return ret;
		}
	}		

	/**
	 * Changes the login password on a dedicated connection: connect with type 2, send command 8
	 * with two 32-byte new-password fields, return the status byte and disconnect.
	 */
	public int SMEP_EditPW(String IN_pServerIP, int IN_ServerPort, 
			int IN_ProxyType, String IN_pProxyIP, int IN_ProxyPort, int IN_ProxyAuth, String IN_pProxyUserID, String IN_pProxyPassword, 
			String IN_pECode, String IN_pUserName, String IN_pPassword, 
			String IN_pZoneID, String IN_NewPW1, String IN_NewPW2, 
			int IN_OverTime) {
		int Return_value = DLL_TRANS_ERROR;
		int currentTime = 0;
		StringBuffer ConnStatus = new StringBuffer(5);
		String strUserName = "";//得到用户名，用于内容加密
		int nConnID = SMEP_Connect(IN_pServerIP, IN_ServerPort, 
				IN_ProxyType, IN_pProxyIP, IN_ProxyPort, IN_ProxyAuth, IN_pProxyUserID, IN_pProxyPassword, 
				2, IN_pECode, IN_pUserName, IN_pPassword, IN_pZoneID, 
				IN_OverTime, ConnStatus);
		if (nConnID < 0)
			return Integer.parseInt(ConnStatus.toString().trim());
		//nConnID有效表示连接有效，查找对应的连接
		SMEPSocketGroup aSMEPSocketGroup = null;
		for(int i=0; (i<SocketList.size()); i++) {
			aSMEPSocketGroup = (SMEPSocketGroup)
			(SocketList.get(i));
			// Only the matching entry supplies the user name, whose first byte the password
			// setters use.
			if (aSMEPSocketGroup.SocketID == nConnID){
				strUserName = aSMEPSocketGroup.strUserName;
				break;
			}
		}
		if (aSMEPSocketGroup.socket == null)
			return DLL_CONNECT_ERROR;
		try {
			aSMEPSocketGroup.socket.setSoTimeout(IN_OverTime*1000);
			//SMEP消息声明
			SMEP_Edit_PasswdMsg aSMEP_Edit_PasswdMsg = new SMEP_Edit_PasswdMsg();
			SMEP_Edit_Passwd_RepMsg aSMEP_Edit_Passwd_RepMsg = new SMEP_Edit_Passwd_RepMsg();
			currentTime = (int)getTimeString();
			//write SMEP_Edit_PasswdMsg
			aSMEP_Edit_PasswdMsg.Total_Length = 84;
			aSMEP_Edit_PasswdMsg.Command_ID = 8;
			aSMEP_Edit_PasswdMsg.setSequence_ID(
					Integer.parseInt("1"+IN_pZoneID+IN_pECode),
					currentTime, getSN());
			// The header bytes sit in the output buffer while the password fields are prepared
			// below.
			aSMEPSocketGroup.out.writeInt(aSMEP_Edit_PasswdMsg.Total_Length);
			aSMEPSocketGroup.out.writeInt(aSMEP_Edit_PasswdMsg.Command_ID);
			aSMEPSocketGroup.out.write(aSMEP_Edit_PasswdMsg.Sequence_ID, 0, 12);
			
			// Both fields are built with the first byte of the connection's user name; an empty
			// name throws, and the generic catch returns DLL_TRANS_ERROR after disconnecting.
			aSMEP_Edit_PasswdMsg.setPasswd1(IN_NewPW1, (strUserName.getBytes())[0]);
			aSMEP_Edit_PasswdMsg.setPasswd2(IN_NewPW2, (strUserName.getBytes())[0]);
			
			aSMEPSocketGroup.out.write(aSMEP_Edit_PasswdMsg.NewPasswd1, 0, 32);
			aSMEPSocketGroup.out.write(aSMEP_Edit_PasswdMsg.NewPasswd2, 0, 32);
			aSMEPSocketGroup.out.flush();			
			//read Edit Rep
			int itmp = 0;
			aSMEP_Edit_Passwd_RepMsg.Total_Length = aSMEPSocketGroup.in.readInt();
			//判断消息总长度
			if (21 != aSMEP_Edit_Passwd_RepMsg.Total_Length) {
				Return_value = DLL_REP_ERROR;
				throw (new IOException("消息总长度数据非法！"));
			}
			aSMEP_Edit_Passwd_RepMsg.Command_ID = aSMEPSocketGroup.in.readInt();
			//判断命令类型
			if (0x80000008 != aSMEP_Edit_Passwd_RepMsg.Command_ID) {
			   Return_value = DLL_REPTYPE_ERROR;
			   throw (new IOException("命令类型数据非法！"));
			}
			itmp = aSMEPSocketGroup.in.read(aSMEP_Edit_Passwd_RepMsg.Sequence_ID, 0, 12);
			if ( itmp != 12 ) {
			   Return_value = DLL_SEQ_ERROR;
			   throw (new IOException("序列号数据长度非法！"));
			}
			if (0 != CompareBytes(aSMEP_Edit_PasswdMsg.Sequence_ID, 
					aSMEP_Edit_Passwd_RepMsg.Sequence_ID, 12)){
			   Return_value = DLL_SEQ_ERROR;
			   throw (new IOException("序列号数据非法！"));
			}
			//read Status
			aSMEP_Edit_Passwd_RepMsg.Status = aSMEPSocketGroup.in.read();
			System.out.println("Status数据为" + aSMEP_Edit_Passwd_RepMsg.Status);	
			SMEP_Disconnection(nConnID);	
			return aSMEP_Edit_Passwd_RepMsg.Status;
		} catch (InterruptedIOException e) {
			System.out.println("连接超时，错误信息为" + e.getMessage());			
			SMEP_Disconnection(nConnID);
			return DLL_RECV_TIMEOUT;
		} catch (IOException e) {
			System.out.println("发生错误，提示为" + e.getMessage());
			SMEP_Disconnection(nConnID);
			return Return_value;
		} catch (Exception e) {
			System.out.println("发生错误，提示为" + e.getMessage());
			SMEP_Disconnection(nConnID);
			return Return_value;
		}
	}
	
	/**
	 * Asks for monthly totals on a dedicated connection: connect type 2, send command 9 with a
	 * 6-byte year-month field, and on status 0 write the MT and MO counts as decimal text.
	 */
	public int SMEP_QueryHistory(String IN_pServerIP, int IN_ServerPort, 
			int IN_ProxyType, String IN_pProxyIP, int IN_ProxyPort, int IN_ProxyAuth, String IN_pProxyUserID, String IN_pProxyPassword, 
			String IN_pECode, String IN_pUserName, String IN_pPassword, 
			String IN_pZoneID, String IN_YearMonth, StringBuffer OUT_MTNum,
			StringBuffer OUT_MONum, int IN_OverTime){
		int Return_value = DLL_TRANS_ERROR;
		int currentTime = 0;
		StringBuffer ConnStatus = new StringBuffer(5);
		int nConnID = SMEP_Connect(IN_pServerIP, IN_ServerPort, 
				IN_ProxyType, IN_pProxyIP, IN_ProxyPort, IN_ProxyAuth, IN_pProxyUserID, IN_pProxyPassword, 
				2, IN_pECode, IN_pUserName, IN_pPassword, IN_pZoneID, 
				IN_OverTime, ConnStatus);
		if (nConnID < 0)
			return Integer.parseInt(ConnStatus.toString().trim());
		//nConnID有效表示连接有效，查找对应的连接
		SMEPSocketGroup aSMEPSocketGroup = null;
		for(int i=0; (i<SocketList.size()); i++) {
			aSMEPSocketGroup = (SMEPSocketGroup)
			(SocketList.get(i));
			if (aSMEPSocketGroup.SocketID == nConnID) 
				break;
		}
		if (aSMEPSocketGroup.socket == null)
			return DLL_CONNECT_ERROR;
		try {
			aSMEPSocketGroup.socket.setSoTimeout(IN_OverTime*1000);
			//SMEP消息声明
			SMEP_Query_HistoryMsg aSMEP_Query_HistoryMsg = new SMEP_Query_HistoryMsg();
			SMEP_Query_History_RepMsg aSMEP_Query_History_RepMsg = new SMEP_Query_History_RepMsg();
			currentTime = (int)getTimeString();
			//write SMEP_QueryHistoryMsg
			aSMEP_Query_HistoryMsg.Total_Length = 26;
			aSMEP_Query_HistoryMsg.Command_ID = 9;
			aSMEP_Query_HistoryMsg.setSequence_ID(
					Integer.parseInt("1"+IN_pZoneID+IN_pECode),
					currentTime, getSN());
			aSMEPSocketGroup.out.writeInt(aSMEP_Query_HistoryMsg.Total_Length);
			aSMEPSocketGroup.out.writeInt(aSMEP_Query_HistoryMsg.Command_ID);
			aSMEPSocketGroup.out.write(aSMEP_Query_HistoryMsg.Sequence_ID, 0, 12);
			
			// setQueryYearMonth must leave at least 6 bytes in QueryYearMonth, or the fixed-length
			// write throws IndexOutOfBoundsException.
			aSMEP_Query_HistoryMsg.setQueryYearMonth(IN_YearMonth);
			aSMEPSocketGroup.out.write(aSMEP_Query_HistoryMsg.QueryYearMonth, 0, 6);
			aSMEPSocketGroup.out.flush();			
			//read Query Rep
			int itmp = 0;
			aSMEP_Query_History_RepMsg.Total_Length = aSMEPSocketGroup.in.readInt();
			//判断消息总长度
			if (29 != aSMEP_Query_History_RepMsg.Total_Length) {
				Return_value = DLL_REP_ERROR;
				throw (new IOException("消息总长度数据非法！"));
			}
			aSMEP_Query_History_RepMsg.Command_ID = aSMEPSocketGroup.in.readInt();
			//判断命令类型
			if (0x80000009 != aSMEP_Query_History_RepMsg.Command_ID) {
			   Return_value = DLL_REPTYPE_ERROR;
			   throw (new IOException("命令类型数据非法！"));
			}
			itmp = aSMEPSocketGroup.in.read(aSMEP_Query_History_RepMsg.Sequence_ID, 0, 12);
			if (itmp != 12){
			   Return_value = DLL_SEQ_ERROR;
			   throw (new IOException("序列号数据长度非法！"));
			}
			if (0 != CompareBytes(aSMEP_Query_HistoryMsg.Sequence_ID, 
					aSMEP_Query_History_RepMsg.Sequence_ID, 12)){
			   Return_value = DLL_SEQ_ERROR;
			   throw (new IOException("序列号数据非法！"));
			}
			//read Status
			aSMEP_Query_History_RepMsg.Status = aSMEPSocketGroup.in.read();
			System.out.println("Status数据为" + aSMEP_Query_History_RepMsg.Status);
			// Both counts are read whatever the status, so the whole reply is consumed before
			// disconnecting.
			aSMEP_Query_History_RepMsg.MTNum = aSMEPSocketGroup.in.readInt();
			aSMEP_Query_History_RepMsg.MONum = aSMEPSocketGroup.in.readInt();
			// Output buffers change only for MQSERVER_OK; otherwise they keep their previous
			// contents.
			if (aSMEP_Query_History_RepMsg.Status == MQSERVER_OK) {
				OUT_MTNum.delete(0, OUT_MTNum.length());
				OUT_MTNum.append(aSMEP_Query_History_RepMsg.MTNum);
				OUT_MONum.delete(0, OUT_MONum.length());
				OUT_MONum.append(aSMEP_Query_History_RepMsg.MONum);
			}
			SMEP_Disconnection(nConnID);
			return aSMEP_Query_History_RepMsg.Status;
		} catch (InterruptedIOException e) {
			System.out.println("连接超时，错误信息为" + e.getMessage());			
			SMEP_Disconnection(nConnID);
			return DLL_RECV_TIMEOUT;
		} catch (IOException e) {
			System.out.println("发生错误，提示为" + e.getMessage());
			SMEP_Disconnection(nConnID);
			return Return_value;
		} catch (Exception e) {
			System.out.println("发生错误，提示为" + e.getMessage());
			SMEP_Disconnection(nConnID);
			return Return_value;
		}
	}
	
	/**
	 * Looks up the delivery state of one sent message on a dedicated connection and returns the
	 * server's status byte itself as the answer; statuses 8-21 in the query table describe
	 * delivery states.
	 */
	public int SMEP_QueryReport(String IN_pServerIP, int IN_ServerPort, 
			int IN_ProxyType, String IN_pProxyIP, int IN_ProxyPort, int IN_ProxyAuth, String IN_pProxyUserID, String IN_pProxyPassword, 
			String IN_pECode, String IN_pUserName, String IN_pPassword, 
			String IN_pZoneID, String IN_MsgID, String IN_DestTermID, 
			String IN_YearMonth, int IN_OverTime){
		int Return_value = DLL_TRANS_ERROR;
		int currentTime = 0;
		StringBuffer ConnStatus = new StringBuffer(5);
		int nConnID = SMEP_Connect(IN_pServerIP, IN_ServerPort, 
				IN_ProxyType, IN_pProxyIP, IN_ProxyPort, IN_ProxyAuth, IN_pProxyUserID, IN_pProxyPassword, 
				2, IN_pECode, IN_pUserName, IN_pPassword, IN_pZoneID, 
				IN_OverTime, ConnStatus);
		if (nConnID < 0)
			return Integer.parseInt(ConnStatus.toString().trim());
		//nConnID有效表示连接有效，查找对应的连接
		SMEPSocketGroup aSMEPSocketGroup = null;
		for(int i=0; (i<SocketList.size()); i++) {
			aSMEPSocketGroup = (SMEPSocketGroup)
			(SocketList.get(i));
			if (aSMEPSocketGroup.SocketID == nConnID) 
				break;
		}
		if (aSMEPSocketGroup.socket == null)
			return DLL_CONNECT_ERROR;
		try {
			aSMEPSocketGroup.socket.setSoTimeout(IN_OverTime*1000);
			//SMEP消息声明
			SMEP_Query_ReportMsg aSMEP_Query_ReportMsg = new SMEP_Query_ReportMsg();
			SMEP_Query_Report_RepMsg aSMEP_Query_Report_RepMsg = new SMEP_Query_Report_RepMsg();
			currentTime = (int)getTimeString();
			//write SMEP_QueryReportMsg
			aSMEP_Query_ReportMsg.Total_Length = 63;
			aSMEP_Query_ReportMsg.Command_ID = 10;
			aSMEP_Query_ReportMsg.setSequence_ID(
					Integer.parseInt("1"+IN_pZoneID+IN_pECode),
					currentTime, getSN());
			aSMEPSocketGroup.out.writeInt(aSMEP_Query_ReportMsg.Total_Length);
			aSMEPSocketGroup.out.writeInt(aSMEP_Query_ReportMsg.Command_ID);
			aSMEPSocketGroup.out.write(aSMEP_Query_ReportMsg.Sequence_ID, 0, 12);
			
			aSMEP_Query_ReportMsg.setMsgID(IN_MsgID);
			aSMEP_Query_ReportMsg.setDestTermID(IN_DestTermID);
			aSMEP_Query_ReportMsg.setQueryYearMonth(IN_YearMonth);
			
			aSMEPSocketGroup.out.write(aSMEP_Query_ReportMsg.Msg_ID, 0, 16);
			aSMEPSocketGroup.out.write(aSMEP_Query_ReportMsg.DestTermID, 0, 21);
			aSMEPSocketGroup.out.write(aSMEP_Query_ReportMsg.QueryYearMonth, 0, 6);
			aSMEPSocketGroup.out.flush();			
			//read Query Rep
			int itmp = 0;
			aSMEP_Query_Report_RepMsg.Total_Length = aSMEPSocketGroup.in.readInt();
			//判断消息总长度
			if (21 != aSMEP_Query_Report_RepMsg.Total_Length) {
				Return_value = DLL_REP_ERROR;
				throw (new IOException("消息总长度数据非法！"));
			}
			aSMEP_Query_Report_RepMsg.Command_ID = aSMEPSocketGroup.in.readInt();
			//判断命令类型
			if (0x8000000A != aSMEP_Query_Report_RepMsg.Command_ID) {
			   Return_value = DLL_REPTYPE_ERROR;
			   throw (new IOException("命令类型数据非法！"));
			}
			itmp = aSMEPSocketGroup.in.read(aSMEP_Query_Report_RepMsg.Sequence_ID, 0, 12);
			if (itmp != 12){
			   Return_value = DLL_SEQ_ERROR;
			   throw (new IOException("序列号数据长度非法！"));
			}
			if ( 0 != CompareBytes(aSMEP_Query_ReportMsg.Sequence_ID, 
					aSMEP_Query_Report_RepMsg.Sequence_ID, 12)){
			   Return_value = DLL_SEQ_ERROR;
			   throw (new IOException("序列号数据非法！"));
			}
			//read Status
			aSMEP_Query_Report_RepMsg.Status = aSMEPSocketGroup.in.read();
			SMEP_Disconnection(nConnID);
			return aSMEP_Query_Report_RepMsg.Status;
		} catch (InterruptedIOException e) {
			System.out.println("连接超时，错误信息为" + e.getMessage());			
			SMEP_Disconnection(nConnID);
			return DLL_RECV_TIMEOUT;
		}catch (IOException e) {
			System.out.println("发生错误，提示为" + e.getMessage());
			SMEP_Disconnection(nConnID);
			return Return_value;
		}catch (Exception e) {
			System.out.println("发生错误，提示为" + e.getMessage());
			SMEP_Disconnection(nConnID);
			return Return_value;
		}
	}
	
	/**
	 * Writes the text for a result code into OUT_Buffer; IN_ErrorType selects the server table for
	 * small codes (0 MT, 1 MO, 2 query).
	 */
	public void SMEP_GetErrorInfo(int IN_ErrorType, int IN_ErrorCode, 
			int IN_BufferLen, StringBuffer OUT_Buffer) {
		// Code 0 always maps to the success text, whatever IN_ErrorType is.
		if (IN_ErrorCode == DLL_SUCCESS) {
				// Every branch empties OUT_Buffer before appending, so the buffer holds only the
				// new text.
				OUT_Buffer.delete(0, OUT_Buffer.length());
				OUT_Buffer.append("成功");
		}else {
			// Codes above 1000 are local DLL_* codes and are decoded without looking at
			// IN_ErrorType; exactly 1000 goes on to the server tables.
			if (IN_ErrorCode > DLL_ERR_BASE1) {
				switch (IN_ErrorCode){
			        case DLL_IN_PARAM_ERROR:
			        	OUT_Buffer.delete(0, OUT_Buffer.length());
		                OUT_Buffer.append("入口参数错误");
		                break;
			        case DLL_OUT_PARAM_ERROR:	
			        	OUT_Buffer.delete(0, OUT_Buffer.length());
		                OUT_Buffer.append("出口参数错误");
		                break;
			        case DLL_CALCSEQ_ERROR:
			        	OUT_Buffer.delete(0, OUT_Buffer.length());
		                OUT_Buffer.append("计算包序列号失败");
		                break;
			        case DLL_CONNECT_ERROR:
			        	OUT_Buffer.delete(0, OUT_Buffer.length());
		                OUT_Buffer.append("连接错误");
		                break;
			        case DLL_CONNECT_PROXY_ERROR:
			        	OUT_Buffer.delete(0, OUT_Buffer.length());
		                OUT_Buffer.append("连接到代理服务器错误");
		                break;
			        case DLL_RECV_TIMEOUT:
			        	OUT_Buffer.delete(0, OUT_Buffer.length());
		                OUT_Buffer.append("接收超时");
		                break;
			        case DLL_TRANS_ERROR:
			        	OUT_Buffer.delete(0, OUT_Buffer.length());
		                OUT_Buffer.append("发送或接收数据错误");
		                break;
			        case DLL_PROXY_HAND_ERROR:
			        	OUT_Buffer.delete(0, OUT_Buffer.length());
		                OUT_Buffer.append("与代理服务器协议协商失败");
		                break;
			        case DLL_PROXY_AUTH_ERROR:
			        	OUT_Buffer.delete(0, OUT_Buffer.length());
		                OUT_Buffer.append("代理帐号或密码错误");
		                break;
			        case DLL_REP_ERROR:
			        	OUT_Buffer.delete(0, OUT_Buffer.length());
		                OUT_Buffer.append("应答包错误");
		                break;
			        case DLL_REPTYPE_ERROR:
			        	OUT_Buffer.delete(0, OUT_Buffer.length());
		                OUT_Buffer.append("应答包类型错误");
		                break;
			        case DLL_SEQ_ERROR:
			        	OUT_Buffer.delete(0, OUT_Buffer.length());
		                OUT_Buffer.append("序列号错误");
		                break;
			        case DLL_REPSVRIP_ERROR:
			        	OUT_Buffer.delete(0, OUT_Buffer.length());
		                OUT_Buffer.append("服务器IP地址错误");
		                break;
			        case DLL_REPMSGID_ERROR:		
			        	OUT_Buffer.delete(0, OUT_Buffer.length());
		                OUT_Buffer.append("消息号错误");
		                break;
			        default:
			        	OUT_Buffer.delete(0, OUT_Buffer.length());
		                OUT_Buffer.append("DLL 内未知错误代码(" + IN_ErrorCode + ")");
				}
			}else{
				// Server statuses need the type because one number means different things: e.g. 2
				// is a bad user name or password from the MO server but a busy MT server.
				if (IN_ErrorType == 0) {  //MT服务器错误
					switch (IN_ErrorCode){
				        case MTSERVER_DESTNO_NOTINADDRBOOK:  //目标号码不在企业通讯录中
				        	OUT_Buffer.delete(0, OUT_Buffer.length());
			                OUT_Buffer.append("目标号码不在企业通讯录中");
			                break;
				        case MTSERVER_BUSY:		 //服务器忙
				        	OUT_Buffer.delete(0, OUT_Buffer.length());
			                OUT_Buffer.append("服务器忙");
			                break;
				        case MTSERVER_USERPASS_ERROR:	//用户名或密码错误
				        	OUT_Buffer.delete(0, OUT_Buffer.length());
			                OUT_Buffer.append("用户名或密码错误");
			                break;
				        case MTSERVER_USER_STOPPED:	   //该用户被停用
				        	OUT_Buffer.delete(0, OUT_Buffer.length());
			                OUT_Buffer.append("该用户被停用");
			                break;
				        case MTSERVER_FLUXOUT:	 //超过最大流量
				        	OUT_Buffer.delete(0, OUT_Buffer.length());
			                OUT_Buffer.append("超过最大流量");
			                break;
				        case MTSERVER_SUBMIT_INVALID:  //submit数据无效
				        	OUT_Buffer.delete(0, OUT_Buffer.length());
			                OUT_Buffer.append("submit 数据无效");
			                break;
				        case MTSERVER_MOTIMEOUT:  //MO回复时间不在指定范围内
				        	OUT_Buffer.delete(0, OUT_Buffer.length());
			                OUT_Buffer.append("MO回复时间不在指定范围内");
			                break;
				        case MTSERVER_EXECUTE_ERROR:  //服务器执行失败
				        	OUT_Buffer.delete(0, OUT_Buffer.length());
			                OUT_Buffer.append("服务器执行失败");
			                break;
				        case MTSERVER_FLUX_OPER: //流量过大，停用，通知企业管理员失败
				        	OUT_Buffer.delete(0, OUT_Buffer.length());
			                OUT_Buffer.append("流量过大，停用，通知企业管理员失败");
			                break;
				        case MTSERVER_MOTIME_CHECK:  //回应点播超过时限
				        	OUT_Buffer.delete(0, OUT_Buffer.length());
			                OUT_Buffer.append("回应点播超过时限");
			                break;
				        case MTSERVER_FLUX_ERROR:  //流量检测错误
				        	OUT_Buffer.delete(0, OUT_Buffer.length());
			                OUT_Buffer.append("流量检测错误");
			                break;
				        case MTSERVER_APISTOPFLAG_ERROR:  //流量停用标记错误
				        	OUT_Buffer.delete(0, OUT_Buffer.length());
			                OUT_Buffer.append("流量停用标记检测错误");
			                break;
				        case MTSERVER_SET_APISTOPFLAG:  //设置流量停用标记检测错误
				        	OUT_Buffer.delete(0, OUT_Buffer.length());
			                OUT_Buffer.append("设置流量停用标记检测错误");
			                break;
				        case MTSERVER_NOTICE_OPER:  //通知企业管理员错误
				        	OUT_Buffer.delete(0, OUT_Buffer.length());
			                OUT_Buffer.append("通知企业管理员错误");
			                break;
				        case MTSERVER_CHECK_DEST:  //目标手机检测错误
				        	OUT_Buffer.delete(0, OUT_Buffer.length());
			                OUT_Buffer.append("目标手机检测错误");
			                break;				        
				        case MTSERVER_CONNECT_FULL:  //用户连接数满
				        	OUT_Buffer.delete(0, OUT_Buffer.length());
			                OUT_Buffer.append("用户连接数满");
			                break;
				        default:
				        	OUT_Buffer.delete(0, OUT_Buffer.length());
			                OUT_Buffer.append("MT服务器内未知错误代码(" + IN_ErrorCode + ")");
					}
				}else {
					// MO server table; unknown codes produce a text that includes the number.
					if (IN_ErrorType == 1) { //MO服务器错误
						switch (IN_ErrorCode){
					        case MOSERVER_EXECUTE_ERROR:
					        	OUT_Buffer.delete(0, OUT_Buffer.length());
				                OUT_Buffer.append("服务器执行失败");
				                break;
					        case MOSERVER_USERPASS_ERROR:
					        	OUT_Buffer.delete(0, OUT_Buffer.length());
				                OUT_Buffer.append("用户名或密码错误");
				                break;
					        case MOSERVER_USER_STOPPED:
					        	OUT_Buffer.delete(0, OUT_Buffer.length());
				                OUT_Buffer.append("该用户被停用");
				                break;
					        case MOSERVER_BUSY:
					        	OUT_Buffer.delete(0, OUT_Buffer.length());
				                OUT_Buffer.append("服务器忙");
				                break;
					        case MOSERVER_CONNECT_FULL:
					        	OUT_Buffer.delete(0, OUT_Buffer.length());
				                OUT_Buffer.append("用户连接数满");
				                break;
					        default:
					        	OUT_Buffer.delete(0, OUT_Buffer.length());
				                OUT_Buffer.append("MO服务器内未知错误代码(" + IN_ErrorCode + ")");
						}
					}else{
						// Query server table, including the delivery states returned by
						// SMEP_QueryReport.
						if (IN_ErrorType == 2) { //查询服务器错误
							switch (IN_ErrorCode){
						        case MQSERVER_USERPASS_ERROR:
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("用户名或密码错误");
					                break;
						        case MQSERVER_USER_STOPPED:    //该用户被停用
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("该用户被停用");
					                break;
						        case MQSERVER_BUSY:      //服务器忙
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("服务器忙");
					                break;
						        case MQSERVER_COM:   //组件调用错误
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("组件调用错误");
					                break;
						        case MQSERVER_PASSWD_ERROR:   //新密码和重复新密码不一致
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("新密码和重复新密码不一致");
					                break;
						        case MQSERVER_SQL:  //服务器执行错误
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("服务器执行错误");
					                break;
						        case MQSERVER_NOFIND:  //没有找到记录
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("没有找到记录");
					                break;
						        case MQSERVER_STATUS_0:  //提交到移动网关成功，但没有状态报告
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("提交到移动网关成功，但没有状态报告");
					                break;
						        case MQSERVER_STATUS_1:  //提交到移动网关失败
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("提交到移动网关失败");
					                break;
						        case MQSERVER_STATUS_2:  //状态报告：成功下发
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("状态报告：成功下发");
					                break;
						        case MQSERVER_STATUS_3:  //状态报告：临时错误
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("状态报告：临时错误");
					                break;
						        case MQSERVER_STATUS_4:  //状态报告：没有路由
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("状态报告：没有路由");
					                break;
						        case MQSERVER_STATUS_5:  //状态报告：消息被删除
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("状态报告：消息被删除");
					                break;
						        case MQSERVER_STATUS_6:  //状态报告：处理失败
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("状态报告：处理失败");
					                break;
						        case MQSERVER_STATUS_7:  //状态报告：消息过期
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("状态报告：消息过期");
					                break;
						        case MQSERVER_STATUS_8:
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("状态报告：无法提交给短信中心或计费失败");
					                break;
						        case MQSERVER_STATUS_9:
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("状态报告：消息被取消");
					                break;
						        case MQSERVER_STATUS_10:
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("状态报告：系统错误");
					                break;
						        case MQSERVER_STATUS_11:
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("状态报告：其它错误");
					                break;
						        case MQSERVER_STATUS_12:
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("没有找到该记录");
					                break;
						        case MQSERVER_STATUS_13:
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("存储过程中，数据库查询出错");
					                break;
						        default:
						        	OUT_Buffer.delete(0, OUT_Buffer.length());
					                OUT_Buffer.append("查询服务器内未知错误代码(" + IN_ErrorCode + ")");
							}
						}else {
				        	// Any type other than 0, 1 or 2 yields only the undefined-type text,
				        	// whatever the code.
				        	OUT_Buffer.delete(0, OUT_Buffer.length());
			                OUT_Buffer.append("未定义的服务器类型代码(" + IN_ErrorType + ")");
						}
					}
				}
			}
		}
	}
	
	/**
	 * Current time in the zone ID CTT, formatted MMddHHmmss and parsed as a number, so a leading
	 * zero vanishes, e.g. the text 0305140709 becomes 305140709; no year is included.
	 */
	private long getTimeString() {
	    Date date = Calendar.getInstance(TimeZone.getTimeZone("CTT")).getTime();
	    SimpleDateFormat sf = new SimpleDateFormat("MMddHHmmss");
	    // The Date is an instant without a zone, so the formatter's zone alone decides the digits.
	    sf.setTimeZone(TimeZone.getTimeZone("CTT"));
		String dateStr = sf.format(date);
		// The largest possible value, 1231235959, is below Integer.MAX_VALUE (2147483647), so the
		// callers' int casts never truncate.
		return Long.parseLong(dateStr);		
	}	
	
	/**
	 * Post-increment: the first call returns 0, then 1, 2 and so on per instance; past
	 * Integer.MAX_VALUE it wraps to negative.
	 */
	private int getSN() {
		return SN++;
	}
	
	/**
	 * Returns 0 when the first lenBytes bytes match and 1 at the first difference; both arrays
	 * must hold at least lenBytes bytes, or ArrayIndexOutOfBoundsException is thrown.
	 */
	private int CompareBytes(byte a[], byte b[], int lenBytes){
		int return_value = 0;  //相等
		for (int i=0; i<lenBytes; i++)
			if (a[i] != b[i]){
				return_value = 1;
				break;
			}
		return return_value;
	}
	
	/**
	 * Copies b[0] to b[lenBytes-1] into a, so the destination is the first argument;
	 * SMEP_GetRereport uses it to echo a received sequence ID into its reply.
	 */
	private void CopyBytesToBytes(byte a[], byte b[], int lenBytes){
		for (int i=0; i<lenBytes; i++)
			a[i] = b[i];
	}
	
	public static void main(String[] args) {
		String s1 = "12ewrwerwe";
		String s2 = "";
		byte[] d = s1.getBytes();
		char s[] = new char[d.length];
		for (int i=0; i<d.length; i++)
			s[i] = (char)d[i];
		s2 = new String(d);
		byte a = (byte)0;
		System.out.println(10);
		System.out.println(1);
	}
}
