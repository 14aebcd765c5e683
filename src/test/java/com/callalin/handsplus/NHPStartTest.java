package com.callalin.handsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.callalin.handsplus.login.NHPLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The start: the launcher intro, with no saved login, hands over to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class NHPStartTest {

    @Test
    public void introLeadsToTheLoginScreen() throws Exception {
        List<NHPStart.Screen> screens = NHPStart.run(3);

        assertEquals(2, screens.size());
        assertEquals(NHPIntroActivity.class.getName(), screens.get(0).name);
        NHPStart.Screen login = screens.get(1);
        assertEquals(NHPLoginActivity.class.getName(), login.name);
        TextView button = login.activity.findViewById(R.id.btnLogin);
        assertTrue(button.isShown());
        assertTrue(login.texts.contains(button.getText().toString()));
        assertTrue(login.activity.findViewById(R.id.et_login_id).isShown());
    }
}
