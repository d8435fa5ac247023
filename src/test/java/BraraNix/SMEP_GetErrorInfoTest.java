/*
 * Checks that SMEP_GetErrorInfo replaces the buffer's old text with the message for one code of
 * each branch: success, known codes of the three server types, an unknown code, and an unknown
 * server type, the last two naming the number.
 */
package BraraNix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SMEP_GetErrorInfoTest {
	private String errorInfo(int IN_ErrorType, int IN_ErrorCode)
	{
		StringBuffer aBuffer = new StringBuffer("旧内容");
		new BraraNix_2().SMEP_GetErrorInfo(IN_ErrorType, IN_ErrorCode, 100, aBuffer);
		return aBuffer.toString();
	}

	@Test
	void mapsEachBranchToItsText()
	{
		assertEquals("成功", errorInfo(1, 0));
		assertEquals("接收超时", errorInfo(0, 2003));
		assertEquals("DLL 内未知错误代码(1999)", errorInfo(0, 1999));
		assertEquals("目标号码不在企业通讯录中", errorInfo(0, 1));
		assertEquals("用户名或密码错误", errorInfo(1, 2));
		assertEquals("状态报告：成功下发", errorInfo(2, 10));
		assertEquals("未定义的服务器类型代码(5)", errorInfo(5, 3));
	}
}
