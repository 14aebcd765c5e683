/*
 * Inflates SDK layouts through their generated binding classes and checks that an included layout,
 * its bound variable and ids work. It also checks that DataBindingUtil returns each module's own
 * Impl class. The inflater wraps the application in ToyDialogThemeFullScreen, so the layouts
 * inflate with that theme.
 */
package com.callalin.platform.ui.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.common.model.NUICommonTitleBarInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The SDK modules' layouts bind through DataBindingUtil's merged mapper, by their root tags, includes and ids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NUIBindingTest {

    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.ToyDialogThemeFullScreen));

    @Test
    public void anIncludedTopAppBarShowsTheTitleBarInfoItIsGiven() {
        NuiNexonOpenApiPolicyBinding binding = NuiNexonOpenApiPolicyBinding.inflate(inflater, null, false);
        // executePendingBindings applies the new variable at once rather than on the next frame,
        // so the assertions below see it.
        binding.topAppBar.setCommonTitleBarInfo(new NUICommonTitleBarInfo("Open API", View.INVISIBLE, null, null));
        binding.executePendingBindings();

        assertEquals("Open API", binding.topAppBar.title.getText().toString());
        assertEquals(View.INVISIBLE, binding.topAppBar.backButton.getVisibility());
        // The binding exposes agreeSwitch as a field that carries the layout's id.
        assertEquals(R.id.agreeSwitch, binding.agreeSwitch.getId());
    }

    @Test
    public void eachModulesLayoutGetsItsBindingFromTheMergedMapper() {
        // The second check uses a layout from the npaccount module, so both modules' layouts must
        // be known to the mapper.
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.nui_web_toolbar, null, false) instanceof NuiWebToolbarBindingImpl);
        assertTrue(DataBindingUtil.inflate(inflater, com.callalin.npaccount.R.layout.nxp_user_info_view, null, false)
                instanceof com.callalin.npaccount.databinding.NxpUserInfoViewBindingImpl);
    }
}
