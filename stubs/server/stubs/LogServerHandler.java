package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the log server (a plain stand-in, not the real server), served under /log/ and /ps/:
 * hands out a log strategy that lets the store's record kinds (1.0|1001 .. 1.0|1006) through, and
 * accepts terminal and exception logs, keeping their text in memory in LOGS. Exception logs come
 * gzipped; terminal logs gzipped, then AES-encrypted with the report SDK's key (CryptoUtil). Answers are
 * in the XML that PsLogXmlParser reads.
 */
public class LogServerHandler implements HttpHandler {

	/** The texts of the logs received, oldest first. */
	public static final List<String> LOGS = Collections.synchronizedList(new ArrayList<String>());

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = StoreServerHandler.params(ex);
		StringBuilder sb = new StringBuilder("<root><resultCode>0</resultCode><status>0</status>");
		if (path.endsWith("/get_strategy_all")) {
			// fileSize: a report file of 11 bytes or more is sent at once; duration: the periodic report (s)
			sb.append("<logVersion>1</logVersion><duration>3600</duration><fileSize>11</fileSize><totalSwitch>1</totalSwitch>");
			for (int id = 1001; id <= 1006; id++) {
				sb.append("<item><logId>1.0|").append(id).append("</logId><logControl>1</logControl></item>");
			}
		} else if (p.containsKey("logContent")) {
			byte[] content = p.get("logContent").getBytes(StandardCharsets.ISO_8859_1);
			if ((content[0] & 0xff) != 0x1f) {
				content = decrypt(content);
			}
			LOGS.add(new String(StoreServerHandler.readAll(new GZIPInputStream(new ByteArrayInputStream(content))), StandardCharsets.UTF_8));
			sb.append("<logUpdate>0</logUpdate>");
		}
		StoreServerHandler.send(ex, 200, "text/xml; charset=UTF-8", sb.append("</root>").toString().getBytes(StandardCharsets.UTF_8));
	}

	static byte[] decrypt(byte[] data) throws IOException {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_16_BYTE_KEY".getBytes(StandardCharsets.UTF_8), "AES"),
					new IvParameterSpec("0000000000000005".getBytes(StandardCharsets.UTF_8)));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}
}
