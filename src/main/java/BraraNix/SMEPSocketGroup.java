/*
 * Holds one connection's socket, its two data streams, the local-port id and the login name;
 * clear() closes the socket, prints any close error and nulls the socket and both streams.
 */
package BraraNix;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

class SMEPSocketGroup {
	public int SocketID;	// 连接标识：本地端口
	public String strUserName;	// 登录名，首字节用于内容加密
	public Socket socket;
	public DataInputStream in;
	public DataOutputStream out;

	// 关闭连接，socket及流置空
	public void clear()
	{
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
			System.out.println("关闭连接时发生错误，提示为" + e.getMessage());
		}
		socket = null;
		in = null;
		out = null;
	}
}
