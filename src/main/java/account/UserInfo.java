package account;

/**
 * The user's name as carried in the sign-in session (LoginResult.getUserInfo()).
 */
public class UserInfo {
    private String firstName;
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
