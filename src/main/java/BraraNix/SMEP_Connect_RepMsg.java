/*
 * Connect reply carrying only a status code beside the shared header.
 */
package BraraNix;

class SMEP_Connect_RepMsg extends SMEPBaseMsg {
	public int Status;	// 状态
	
}
