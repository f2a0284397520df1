// Stand-in for the account sign-in service, which is not rebuilt: it issues a code for an address
// (kept as if it were the address's inbox), checks it within ten minutes, and logs a token in.
// It answers on a thread of its own, as a remote service would.
package signin;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public final class SignInService {
    private static final long CODE_LIFETIME_MILLIS = 10 * 60 * 1000;
    private final ExecutorService replies = Executors.newSingleThreadExecutor();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> inbox = new ConcurrentHashMap<>();
    private final Map<String, Long> issuedAt = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    /** Issues a new code for the address; sent is told once it went out. */
    public void sendCode(String email, Runnable sent) {
        replies.execute(() -> {
            inbox.put(email, String.format("%06d", random.nextInt(1_000_000)));
            issuedAt.put(email, System.currentTimeMillis());
            sent.run();
        });
    }

    /** The last code sent to the address, as its owner reads it. */
    public String inbox(String email) {
        return inbox.get(email);
    }

    /** A token for the address when the code is its last one and not expired, else null. */
    public String verify(String email, String code) {
        Long at = issuedAt.get(email);
        if (code == null || !code.equals(inbox.get(email)) || at == null || System.currentTimeMillis() - at > CODE_LIFETIME_MILLIS) {
            return null;
        }
        inbox.remove(email);
        String token = Long.toHexString(random.nextLong());
        tokens.put(token, email);
        return token;
    }

    /** Answers a session id for a token the service issued to that address, or null. */
    public void login(String email, String token, Consumer<String> answer) {
        replies.execute(() -> answer.accept(email != null && email.equals(tokens.get(token)) ? "session-" + token : null));
    }
}
