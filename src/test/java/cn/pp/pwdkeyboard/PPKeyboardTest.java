/*
 * Drives the password keyboard through its dialog's buttons under Robolectric and checks the
 * callbacks it logs, its six dot images and whether confirm is enabled. show builds a keyboard on
 * a fresh activity and logs each change as "before>after" and each dismissal as
 * "pwd,count,result". type finds keys by label in the latest dialog and clicks them, so every
 * check must come after a show.
 */
package cn.pp.pwdkeyboard;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import cn.pp.custom.PwdKeyboardException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUiAutomation;

@RunWith(RobolectricTestRunner.class)
public class PPKeyboardTest {
    final List<String> log = new ArrayList<>();
    PPKeyboard kb;

    void show() throws Exception {
        kb = new PPKeyboard(Robolectric.buildActivity(Activity.class).setup().get());
        kb.setOnPwdKeyboardListener(new IPwdKeyboard() {
            public void onPwdChange(int before, int after) { log.add(before + ">" + after); }
            public void onDismiss(String pwd, int n, int res) { log.add(pwd + "," + n + "," + res); }
        });
        kb.pwdKeyboardShow();
    }

    /**
     * Depth-first search for the first Button whose text equals the label; null when none matches,
     * which makes the caller's performClick throw.
     */
    static Button find(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return (Button) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = find(((ViewGroup) v).getChildAt(i), text);
            if (b != null) return b;
        }
        return null;
    }

    Button key(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Presses keys of the shown layout; '<' is delete, '=' is confirm. */
    void type(String keys) {
        // split("") gives one string per character, so "12=" clicks 1, 2 and then the confirm
        // label.
        for (String k : keys.split("")) key(k.equals("<") ? "删除" : k.equals("=") ? "确定" : k).performClick();
    }

    String dots() {
        String s = "";
        // A dot without a drawable counts as empty; two typed digits read "**----".
        for (int i = 0; i < 6; i++) s += kb.keyboardView.pwdDots[i].getDrawable() == null ? "-" : "*";
        return s;
    }

    String last() {
        return log.get(log.size() - 1);
    }

    static void back() {
        ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void showPicksLayoutAndReshowRedrawsDots() throws Exception {
        show();
        assertTrue(kb.isPwdKeyboardShowing());
        assertSame(key("0").getParent(), key("删除").getParent());
        type("12");
        Button one = key("1");
        // Reshowing while shown is expected to dismiss first with an empty password, count 2 and
        // result 4, then build fresh buttons while keeping the typed digits.
        kb.pwdKeyboardShow();
        assertEquals(",2,4", last());
        assertNotSame(one, key("1"));
        assertEquals("**----", dots());
        assertFalse(key("确定").isEnabled());
        assertTrue(kb.isPwdKeyboardShowing());

        // After switching to landscape, a new show is expected to use a layout where 1, not 0,
        // shares a parent with delete.
        RuntimeEnvironment.setQualifiers("+land");
        show();
        assertSame(key("1").getParent(), key("删除").getParent());
    }

    @Test
    public void digitsFillDotsAndSeventhIsIgnored() throws Exception {
        show();
        type("90817");
        assertEquals("*****-", dots());
        assertFalse(key("确定").isEnabled());
        type("23");
        assertEquals("******", dots());
        assertTrue(key("确定").isEnabled());
        // Seven digits give only six changes: the seventh is ignored, and confirm is enabled only
        // at six.
        assertEquals(List.of("0>1", "1>2", "2>3", "3>4", "4>5", "5>6"), log);
    }

    @Test
    public void deleteClearsLastDigitAndKeepsTheRest() throws Exception {
        show();
        // The second delete, on an empty password, logs nothing.
        type("1<<");
        assertEquals(List.of("0>1", "1>0"), log);
        type("123456<");
        assertEquals("6>5", last());
        assertEquals("*****-", dots());
        assertFalse(key("确定").isEnabled());
        type("9=");
        // Confirm reports the encrypted digits, count 6 and result 1.
        assertEquals(kb.getCreditInfoEncrypt("123459") + ",6,1", last());
    }

    @Test
    public void confirmGivesEncodedPasswordAndCloses() throws Exception {
        show();
        type("908172=");
        assertEquals(kb.getCreditInfoEncrypt("908172") + ",6,1", last());
        assertFalse(kb.isPwdKeyboardShowing());
        kb.pwdKeyboardShow();
        // The digits survive the close, so a reshow has six dots and confirm enabled.
        assertEquals("******", dots());
        assertTrue(key("确定").isEnabled());
    }

    @Test
    public void backClosesWith3AndDismissWith4OnlyWhenShowing() throws Exception {
        show();
        type("123");
        back();
        assertFalse(kb.isPwdKeyboardShowing());
        // Dismissing while hidden logs nothing; the reshow keeps count 3 and its dismissal logs
        // result 4; back while hidden logs nothing.
        kb.pwdKeyboardDismiss();
        kb.pwdKeyboardShow();
        kb.pwdKeyboardDismiss();
        assertFalse(kb.isPwdKeyboardShowing());
        back();
        assertEquals(List.of("0>1", "1>2", "2>3", ",3,3", ",3,4"), log);
    }

    @Test
    public void creditInfoIsTheEncryptorsResult() throws Exception {
        show();
        String info = kb.getCreditInfoEncrypt("6222 0001");
        // The string form must equal the encryptor's output for the input's bytes, and different
        // inputs must give different results.
        assertEquals(kb.crypto.encryptInfo("6222 0001".getBytes()), info);
        assertNotEquals(info, kb.getCreditInfoEncrypt("6222 0002"));
    }

    /**
     * Robolectric shadow that makes InitKeyboard.installLibrary return 1; the test's
     * instrumentedPackages setting lets it apply to that package.
     */
    @Implements(InitKeyboard.class)
    public static class ShadowFailedInstall {
        @Implementation
        protected int installLibrary(String path, Activity activity) {
            return 1;
        }
    }

    @Test
    @Config(instrumentedPackages = "cn.pp.pwdkeyboard", shadows = ShadowFailedInstall.class)
    public void aFailedInstallToastsAndShowReportsTheKeyboardUninitialized() {
        kb = new PPKeyboard(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("密码键盘初始化错误，请重试！", ShadowToast.getTextOfLatestToast());
        // With the install failed, construction toasts an error and show throws instead of
        // showing.
        assertThrows(PwdKeyboardException.class, kb::pwdKeyboardShow);
        assertFalse(kb.isPwdKeyboardShowing());
    }
}
