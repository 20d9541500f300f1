/*
 * Downloads one file over HTTP on a background thread, optionally resuming a partial file, and
 * reports to the listener cast to UpdateDownloadListener. An existing .apk-suffixed copy skips the
 * network with code 7; otherwise bytes stream into dir + fileName with throttled progress, ending
 * with code 6 on success or 5 on any exception.
 */
package app.download3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import util.text.PathBuilder;

public class DownloadThread extends Thread {
	public String url;
	public String name;
	public String fileName;
	public String dir;
	public DownloadListener listener;
	/**
	 * When true, an existing partial file is kept and the request continues after its bytes.
	 */
	public boolean resume = false;

	public int taskCode;
	public String tag;
	
	public DownloadThread(String url,String name, String dir, String fileName,
			DownloadListener listener, int taskCode, String tag,boolean resume) {
		super();
		this.url = url;
		this.name = name;
		this.fileName = fileName;
		this.dir = dir;
		this.listener = listener;
		this.resume = resume;
		this.taskCode = taskCode;
		this.tag = tag;
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		
		String url = this.url;
		String name = this.name;
		String dir = this.dir;
		String fileName = this.fileName;
		boolean resume = this.resume;
		DownloadListener listener = this.listener;
		int taskCode = this.taskCode;
		String tag = this.tag;
		
		InputStream is = null;
		FileOutputStream fos = null;
		HttpURLConnection conn = null;

		File f = new File(dir);
		if (!f.exists())
			f.mkdirs();

		File apkFile = new File(PathBuilder.buildApkPath(dir, fileName, ".apk"));
		// The .apk copy counts as finished; the listener gets the suffix-less path and appends
		// .apk itself.
		if (apkFile.exists()) {
			if (listener != null) {
				String path = PathBuilder.buildPath(dir, fileName);
				((UpdateDownloadListener) listener).onDownloadFinished(7, name,path, taskCode,tag);
			}
		} else {
			long startPos = 0;
			f = new File(PathBuilder.buildPath(dir, fileName));
			// Without resume, a leftover partial file is deleted so the transfer starts at byte 0.
			if (!resume && f.exists() && f.isFile()) {
				f.delete();
			}

			if (resume && f.exists()) {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(f);
					// The resume offset comes from available() on the partial file; on any failure
					// it stays 0.
					startPos = fis.available();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			try {
				URL connUrl = new URL(url);
				conn = (HttpURLConnection) connUrl.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(15 * 1000);
				conn.setReadTimeout(30 * 1000);
				conn.setRequestProperty("User-Agent",
						"Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
				// With startPos 0 this asks for the whole file.
				conn.setRequestProperty("Range", "bytes=" + startPos + "-");
				conn.connect();

				int read = 0;
				byte[] buffer = new byte[1024 * 4];
				is = conn.getInputStream();

				f = new File(dir + fileName);
				// Append mode keeps resumed bytes after the ones already on disk; a server that ignores
				// the Range sends the whole file (200, not 206), which then replaces them.
				fos = new FileOutputStream(f, conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL);

				// getContentLength gives -1 when unknown, and after a 206 response both it and
				// downloadedSize count only the remaining bytes.
				long totalSize = conn.getContentLength();
				long downloadedSize = 0;
				long progressTime = 0;

				while ((read = is.read(buffer)) > 0) {
					fos.write(buffer, 0, read);
					downloadedSize += read;
					long current = System.currentTimeMillis();
					// At most one progress callback per 600 ms; progressTime starts at 0, so the
					// first chunk always reports.
					if ((current - progressTime) >= 0.6 * 1000) {
						if (listener != null) {
							((UpdateDownloadListener) listener)
									.onDownloadProgress(name, (int) totalSize,
											(int) downloadedSize, taskCode);
						}
						progressTime = current;
					}
				}
				fos.flush();
				fos.close();
				is.close();
				conn.disconnect();

				if (listener != null) {
					((UpdateDownloadListener) listener)
							.onDownloadFinished(6, name,dir + fileName, taskCode,tag);
				}

			} catch (Exception e) {
				// Any failure, including a bad URL, timeout or write error, reports code 5 with
				// the partial path.
				e.printStackTrace();

				if (listener != null) {
					((UpdateDownloadListener) listener).onDownloadFinished(5, name,dir + fileName, taskCode,tag);
				}
			} finally {
				// Releases the stream, file and connection on every exit path.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}
}
