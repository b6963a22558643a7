/*
 * Checks AccountStore against a Robolectric application. Saved accounts are keyed by name in save
 * order, and a repeated save moves the name to the end with the newer token. Removal keeps the
 * rest in order. Unset string getters return empty strings, and setting null reads back as empty.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import com.brabevel.yysdk.bean.AccountDataBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

    @Before
    public void init() {
        AccountStore.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void accountsKeepSaveOrderAndTheLastSave() {
        for (String name : new String[]{"a", "b", "c"}) {
            AccountStore.saveAccount(new AccountDataBean(name, "p", "old"));
        }
        AccountStore.saveAccount(new AccountDataBean("a", "p", "new"));
        assertEquals("[b, c, a]", AccountStore.getAccounts().keySet().toString());
        assertEquals("new", AccountStore.getAccounts().get("a").getToken());
        AccountStore.removeAccount("c");
        assertEquals("[b, a]", AccountStore.getAccounts().keySet().toString());
    }

    @Test
    public void unsetValuesAreEmpty() {
        // Concatenating four getters into an empty string shows each one is empty rather than
        // null, since a null would appear as the text null.
        assertEquals("", AccountStore.getAccessToken() + AccountStore.getUserName() + AccountStore.getGuestToken()
                + AccountStore.getLastPhone());
        AccountStore.setAccessToken("t");
        assertEquals("t", AccountStore.getAccessToken());
        AccountStore.setAccessToken(null);
        assertEquals("", AccountStore.getAccessToken());
    }
}
