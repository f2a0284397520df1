package app.core;

import java.util.function.Consumer;

/** How the sign-in asks the user for the code that was sent to the address. */
public interface SignInOptions {
    void askForCode(String email, Consumer<String> answer);
}
