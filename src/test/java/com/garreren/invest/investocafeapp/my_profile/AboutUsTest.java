/*
 * Checks the About us screen. Its web view loads the server's about page, and a pager shows
 * collaborator logos chosen with a spinner. The FAQ icon swaps both the page and the title, and
 * the chosen page survives recreation. logos reads the image names from the pager's adapter, and
 * fetch downloads a page over HTTP to check its text.
 */
package com.garreren.invest.investocafeapp.my_profile;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import com.garreren.invest.investocafeapp.AppTestCase;
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.MyPageAdapter;
import com.garreren.invest.investocafeapp.data_transfer_objects.OfferDto;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutUsTest extends AppTestCase {

    private static List<String> logos(ViewPager pager) {
        List<String> urls = new ArrayList<>();
        // Reads urlsDtoList straight from the adapter, in pager order.
        for (OfferDto o : ((MyPageAdapter) pager.getAdapter()).urlsDtoList) urls.add(o.getOffers_img());
        return urls;
    }

    private static String fetch(String url) throws Exception {
        // try-with-resources closes the stream, and the whole body is decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aboutUsShowsItsPagesAndTheCollaborators() throws Exception {
        registered("asha@example.com", "secret12");
        MainActivity main = home("asha@example.com", "secret12");
        shadowOf(main).clickMenuItem(R.id.menu_home_about_us);
        AboutUsMain about = follow(main);
        assertEquals("About us", about.getSupportActionBar().getTitle());
        String page = shadowOf((WebView) about.findViewById(R.id.abtuswebview)).getLastLoadedUrl();
        assertEquals(backend.url() + "/assets/mobileAbout/aboutUs.html", page);
        // Fetching the loaded URL checks that the server serves the page, not just that the view
        // was pointed at it.
        assertTrue(fetch(page).contains("About Us"));

        ViewPager pager = (ViewPager) about.findViewById(R.id.viewpager_colabration);
        // The logos load asynchronously; the first list has three entries.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        String logo = StaticValues.PDF_PREFIX_COLABRATION_LOGO;
        // Each logo is the shared prefix plus a file name from the server.
        assertEquals(List.of(logo + "bank_10.png", logo + "bank_11.png", logo + "bank_12.png"), logos(pager));
        // A ViewPager creates its pages only once measured and laid out; only then does a page
        // request its logo, which the wait below looks for.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 480);
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.get("path").equals("/assets/companyLogo/bank_10.png")));
        ((Spinner) about.findViewById(R.id.spinner_colabration)).setSelection(2);
        waitFor(() -> pager.getAdapter().getCount() == 2);
        assertEquals(logo + "amc_sample_mutual_fund.png", logos(pager).get(0));

        click(about, R.id.iv_faq);
        // Idling runs the posted page switch before the title and URL are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("FAQs", about.getSupportActionBar().getTitle());
        page = shadowOf((WebView) about.findViewById(R.id.abtuswebview)).getLastLoadedUrl();
        assertEquals(backend.url() + "/assets/mobileAbout/faq.html", page);
        assertTrue(fetch(page).contains("FAQs"));
    }

    @Test
    public void aTurnedScreenKeepsTheChosenPage() {
        // Built directly from the activity class, with no sign-in step.
        ActivityController<AboutUsMain> screen = Robolectric.buildActivity(AboutUsMain.class).setup();
        click(screen.get(), R.id.iv_faq);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate runs the full destroy and create cycle, as a rotation would; FAQs is expected
        // back rather than the default About us page.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AboutUsMain about = screen.get();
        assertEquals("FAQs", about.getSupportActionBar().getTitle());
        WebView web = (WebView) about.findViewById(R.id.abtuswebview);
        assertNotNull("no page shown", web);
        assertEquals(backend.url() + "/assets/mobileAbout/faq.html", shadowOf(web).getLastLoadedUrl());
        settle();
    }
}
