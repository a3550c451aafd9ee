import com.library.collection.ExcelRow;
import com.library.common.ExcelUtil;
import com.library.encryption.PgpUtil;
import com.library.engine.TokenEngine;

import java.io.File;
import java.nio.file.Files;

/**
 * Prints the data rows of an .xlsx file, a text file encrypted and decrypted again with a new
 * key pair, and a token. Usage: Example.java file.xlsx file.txt
 */
public class Example {

	public static void main(String[] args) throws Exception {
		ExcelUtil excel = new ExcelUtil(args[0]);
		excel.initializeWorkbook();
		for (ExcelRow row : excel.getExcelRowCollection())
			System.out.println(row);

		File dir = Files.createTempDirectory("pgp").toFile();
		File store = new File(dir, "keys.store"), publicKey = new File(dir, "me.pub"), privateKey = new File(dir, "me.key");
		PgpUtil.generateKeyPair(store, "me", "store-password", "key-password");
		PgpUtil.exportPrivateAndPublicKey(store, "store-password", publicKey, privateKey, "me");
		File encrypted = new File(dir, "text.pgp"), decrypted = new File(dir, "text.txt");
		PgpUtil.encryptFile(new File(args[1]), publicKey, encrypted);
		PgpUtil.decryptFile(encrypted, privateKey, "key-password", decrypted);
		System.out.println(Files.readString(decrypted.toPath()));

		System.out.println(TokenEngine.generateToken());
	}
}
