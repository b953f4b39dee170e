import com.fenlatec.hasher.Hasher;

/**
 * Hashes the text given as the first argument with a fresh salt, then checks it by hashing it again with that salt.
 * <p>
 * Run it after the build: {@code java -cp target/classes example/HashExample.java "my secret" SHA-512}
 */
public class HashExample {

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.err.println("Usage: java -cp target/classes example/HashExample.java <text> [algorithm, default SHA-256]");
			System.exit(1);
		}
		String algorithm = args.length > 1 ? args[1] : "SHA-256";
		Hasher hasher = new Hasher();

		String[] result = hasher.hash(args[0], algorithm, "UTF-8");
		System.out.println("salt:  " + result[0]);
		System.out.println("hash:  " + result[1]);

		String check = hasher.hashWithSalt(args[0], result[0], algorithm, "UTF-8");
		System.out.println("check: " + check);
		System.out.println("equal: " + check.equals(result[1]));
	}
}
