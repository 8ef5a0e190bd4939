/*
 * Tests the native e-edition tab against the stub server. openTab sets the native release flag,
 * launches the app, selects the tab tagged eedition and waits for a ListPbFragment's view;
 * EEditionWebTest reuses it. The first test checks the publication menu, today's date under the
 * cover, the grid counts per publication, the PDF sheet's copy and save actions, and the intent
 * that opens the pages. Another refuses the storage permission for good and expects no second
 * request. The last installs PrintService in place of the PrintManager shadow and makes writing
 * the print document fail by stopping the server first.
 */
package com.callavia.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.Screens;
import com.callavia.android.activities.EEditionPagesActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

/** The native e-edition tab: publications, today's cover, recent editions, the PDF sheet. */
@RunWith(RobolectricTestRunner.class)
public class EEditionListTest {

    /** The system's print service, which this machine lacks: it keeps the document the app hands over. */
    @Implements(PrintManager.class)
    public static class PrintService {
        /**
         * Static, so the test method can reach the adapter the app handed to print; print returns
         * null because no print job is needed.
         */
        static PrintDocumentAdapter document;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            document = adapter;
            return null;
        }
    }

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static View openTab(StubServer server, boolean nativeRelease) throws Exception {
        // This flag chooses between the native list and the web page in the same fragment.
        server.set("native_eedition_release", nativeRelease);
        Activity tabs = AppHost.launch();
        TabLayout bar = tabs.findViewById(R.id.tabLayout);
        // Selects by tag, not by index, since the tab's position depends on the server's tab list.
        for (int i = 0; i < bar.getTabCount(); i++) if ("eedition".equals(bar.getTabAt(i).getTag())) bar.getTabAt(i).select();
        // A one-element array lets the lambda store the view, because lambdas can only capture
        // effectively final locals; if no ListPbFragment appears, the method returns null.
        View[] list = new View[1];
        AppHost.waitUntil(3000, () -> {
            for (Fragment fragment : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments())
                if (fragment instanceof ListPbFragment) list[0] = fragment.getView();
            return list[0] != null;
        });
        return list[0];
    }

    @Test
    public void nativeListShowsPublicationsTodaysCoverRecentEditionsAndThePdfSheet() throws Exception {
        View list = openTab(server, true);
        Activity tabs = (Activity) list.getContext();
        RecyclerView menu = list.findViewById(R.id.recyclerViewMenu), grid = list.findViewById(R.id.recyclerView);
        // Seven grid entries for the publication shown first; the count comes from the stub
        // server's data.
        assertTrue(AppHost.waitUntil(5000, () -> grid.getAdapter().getItemCount() == 7));
        assertEquals(List.of("Daily Edition", "Weekend Edition"), Screens.texts(menu));
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        // The expected text is today's UTC date written with the MMM dd, yyyy pattern in the
        // default locale, so the cover must be today's edition.
        String date = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(java.sql.Date.valueOf(today));
        assertEquals(date, ((TextView) list.findViewById(R.id.tvEditionDate)).getText().toString());

        Screens.tap(menu, "Weekend Edition");
        assertTrue(AppHost.waitUntil(5000, () -> grid.getAdapter().getItemCount() == 4));
        // The edition id joins the publication with today's date in yyyyMMdd form, and the PDF is
        // expected under the server's pdf path with that id.
        String id = "pub-weekend-" + today.format(DateTimeFormatter.BASIC_ISO_DATE), pdf = server.baseUrl() + "pdf/" + id + ".pdf";

        list.findViewById(R.id.downloadLayout).performClick();
        assertTrue(AppHost.waitUntil(5000, () -> ShadowDialog.getLatestDialog() != null));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(pdf, ((TextView) sheet.findViewById(R.id.levelText)).getText().toString());
        sheet.findViewById(R.id.textCopy).performClick();
        assertEquals(pdf, ((ClipboardManager) tabs.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // Clearing the shadow's latest dialog lets the next wait detect the second sheet instead
        // of finding the first again.
        ShadowDialog.reset();
        list.findViewById(R.id.downloadLayout).performClick();
        assertTrue(AppHost.waitUntil(5000, () -> ShadowDialog.getLatestDialog() != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.textSave).performClick();
        DownloadManager downloads = (DownloadManager) tabs.getSystemService(Context.DOWNLOAD_SERVICE);
        // Save is expected to queue a DownloadManager request whose URI is the PDF address.
        assertEquals(pdf, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        list.findViewById(R.id.ivThumbnail).performClick();
        // The cover thumbnail starts EEditionPagesActivity with the edition id and the ISO date.
        Intent pages = AppHost.next(tabs, 2000);
        assertEquals(EEditionPagesActivity.class.getName(), pages.getComponent().getClassName());
        assertEquals(id, pages.getStringExtra("edition_id"));
        assertEquals(today.toString(), pages.getStringExtra("edition_date"));
    }

    @Test
    public void storagePermissionRefusedForGoodIsNotAskedForAgain() throws Exception {
        View list = openTab(server, true);
        Activity tabs = (Activity) list.getContext();
        RecyclerView grid = list.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitUntil(5000, () -> grid.getAdapter().getItemCount() == 7));
        list.findViewById(R.id.downloadLayout).performClick();
        assertTrue(AppHost.waitUntil(5000, () -> ShadowDialog.getLatestDialog() != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.textSave).performClick();
        // Kept so that, after the refusal, it can be checked that no newer permission request
        // replaced it.
        ShadowActivity.PermissionsRequest asked = shadowOf(tabs).getLastRequestedPermission();
        ShadowActivity.IntentForResult prompt = shadowOf(tabs).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, prompt.intent.getAction());

        // Refused with "don't ask again": the system answers and would not show the prompt any more.
        String storage = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // A denial while no rationale should be shown is how Android reports a refusal with don't
        // ask again.
        shadowOf(tabs.getPackageManager()).setShouldShowRequestPermissionRationale(storage, false);
        shadowOf(tabs).receiveResult(prompt.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{storage})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        AppHost.waitUntil(500, () -> false);
        // The same request object means the app did not ask a second time.
        assertSame(asked, shadowOf(tabs).getLastRequestedPermission());
    }

    @Test
    @Config(shadows = PrintService.class)
    public void printingReportsAFailureWhenTheEditionCannotBeFetched() throws Exception {
        View list = openTab(server, true);
        RecyclerView grid = list.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitUntil(5000, () -> grid.getAdapter().getItemCount() == 7));
        list.findViewById(R.id.printLayout).performClick();
        // Waits until the app has passed its document adapter to the print service.
        assertTrue(AppHost.waitUntil(5000, () -> PrintService.document != null));

        // The server is gone by the time the print service asks for the document.
        server.stop();
        String[] failure = new String[1];
        File out = File.createTempFile("print", ".pdf");
        // Calls onWrite as the print framework would, for all pages into a temporary file. Only
        // onWriteFailed records anything, so the assertion holds only if the adapter reports a
        // failure through it.
        PrintService.document.onWrite(new PageRange[]{PageRange.ALL_PAGES},
                ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_WRITE), new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFailed(CharSequence error) {
                        failure[0] = String.valueOf(error);
                    }
                });
        assertNotNull(failure[0]);
    }
}
