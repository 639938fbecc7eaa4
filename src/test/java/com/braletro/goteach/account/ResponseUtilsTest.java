/*
 * Pins ResponseUtils' rules: isVipUser needs user type "1" and an end date after now; isSuccess
 * needs a code of 0.
 */
package com.braletro.goteach.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braletro.goteach.bean.ResponseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class ResponseUtilsTest {

    /**
     * Stores a user type and an end date in the same yyyy-MM-dd HH:mm:ss form that TestAccounts
     * writes on the server.
     */
    private static void user(String type, LocalDateTime end) {
        ResponseUtils.setUserType(type);
        ResponseUtils.setExpiresDate(end.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
    }

    @Test
    public void memberOnlyWithTypeOneAndEndDateAhead() {
        LocalDateTime now = LocalDateTime.now();
        user("1", now.plusDays(30));
        assertTrue(ResponseUtils.isVipUser());
        assertEquals("30", ResponseUtils.getExpiresDateDays());
        assertEquals(now.plusDays(30).toLocalDate().toString(), ResponseUtils.getExpiresDate("yyyy-MM-dd"));

        // Five hours left counts as "1" day, so part of a day rounds up.
        user("1", now.plusHours(5));
        assertTrue(ResponseUtils.isVipUser());
        assertEquals("1", ResponseUtils.getExpiresDateDays());

        // An end date one minute past gives "0", not a negative count.
        user("1", now.minusMinutes(1));
        assertFalse(ResponseUtils.isVipUser());
        assertEquals("0", ResponseUtils.getExpiresDateDays());

        // Type "0" is not a member even with days left.
        user("0", now.plusDays(10));
        assertFalse(ResponseUtils.isVipUser());

        ResponseUtils.setUserType("1");
        // A date with no time part is also accepted as an end date.
        ResponseUtils.setExpiresDate(now.plusYears(1).toLocalDate().toString());
        assertTrue(ResponseUtils.isVipUser());
        // An empty end date means not a member, and the formatted date is empty too.
        ResponseUtils.setExpiresDate("");
        assertFalse(ResponseUtils.isVipUser());
        assertEquals("", ResponseUtils.getExpiresDate("yyyy-MM-dd"));
    }

    @Test
    public void successIsCodeZero() {
        assertTrue(ResponseUtils.isSuccess("{\"code\":0,\"data\":\"x\"}"));
        assertFalse(ResponseUtils.isSuccess("{\"code\":1,\"msg\":\"登录已失效\"}"));
        // A reply with no code, and a null reply, both count as failures.
        assertFalse(ResponseUtils.isSuccess("{\"msg\":\"no code\"}"));
        assertFalse(ResponseUtils.isSuccess(null));
    }
}
