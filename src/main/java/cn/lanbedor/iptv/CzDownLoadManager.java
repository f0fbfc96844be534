/*
 * Holds download state: a busy flag plus current and total size counters.
 */
package cn.lanbedor.iptv;

public class CzDownLoadManager {
	public boolean isDownLoading;
	public int curDownFileSize;
	public int curDownTotalSize;
}
