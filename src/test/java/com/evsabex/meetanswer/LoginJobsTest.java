package com.evsabex.meetanswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class LoginJobsTest {

    @Test
    public void testUsersSignsIn() {
        LoginUserBean bean = TestUsers.signedIn(RuntimeEnvironment.application, "13800000001", "abc12345");
        assertNotNull(bean.getData().getToken());
        assertEquals(bean.getData().getToken(), UserManager.getInstance().getUserBean().getData().getToken());
    }
}
