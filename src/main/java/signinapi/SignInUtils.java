/*
 * Declares no members; SignInOptions takes one as its last constructor argument.
 */
package signinapi;

public final class SignInUtils {
}
