// Stand-in for cn.bmob.v3.BmobUser (Bmob backend SDK): sign-up, login and the current user, over the in-process BmobStore.
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import java.util.Map;

public class BmobUser extends BmobObject {
    /**
     * The login is held only in this static field, so it ends with the process; the Bmob SDK keeps
     * the current user cached on the device across launches.
     */
    private static String currentUserId;

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** Registers this user; a taken user name is refused with Bmob's code 202. */
    public <T> void signUp(final SaveListener<T> listener) {
        final T user;
        final BmobException e;
        synchronized (BmobStore.class) {
            if (find(username) != null) {
                user = null;
                e = new BmobException(202, "username '" + username + "' already taken.");
            } else {
                user = result(BmobStore.insert(this), listener);
                e = null;
            }
        }
        BmobStore.post(() -> listener.done(user, e));
    }

    /** Logs in with this user name and password; a wrong pair is refused with Bmob's code 101. */
    public <T> void login(final SaveListener<T> listener) {
        final T user;
        final BmobException e;
        synchronized (BmobStore.class) {
            Map<String, Object> row = find(username);
            if (row == null || password == null || !password.equals(row.get("password"))) {
                user = null;
                e = new BmobException(101, "username or password incorrect.");
            } else {
                currentUserId = (String) row.get("objectId");
                user = result(row, listener);
                e = null;
            }
        }
        BmobStore.post(() -> listener.done(user, e));
    }

    /** The logged-in user as the given class, or null when nobody is logged in. */
    public static <T> T getCurrentUser(Class<T> userClass) {
        synchronized (BmobStore.class) {
            Map<String, Object> row = currentUserId == null ? null : BmobStore.table("_User").get(currentUserId);
            return row == null ? null : BmobStore.fromRow(row, userClass);
        }
    }

    private static Map<String, Object> find(String username) {
        for (Map<String, Object> row : BmobStore.table("_User").values()) {
            if (username != null && username.equals(row.get("username"))) {
                return row;
            }
        }
        return null;
    }

    /** A copy of the row as the listener's type argument, or as this object's class. */
    @SuppressWarnings("unchecked")
    private <T> T result(Map<String, Object> row, SaveListener<T> listener) {
        Class<?> type = BmobStore.typeArgument(listener, SaveListener.class);
        if (type == null || !BmobUser.class.isAssignableFrom(type)) {
            type = getClass();
        }
        return (T) BmobStore.fromRow(row, type);
    }
}
