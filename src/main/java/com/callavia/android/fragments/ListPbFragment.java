/*
 * Shows the e-edition screen in one of two modes picked by site configuration: native lists of
 * publications and their editions, or a WebView of the hosted e-edition page. In native mode,
 * loading publications fetches the editions of the first publication, and the first edition
 * becomes the featured one held in editionData. The print, download and thumbnail handlers act
 * only on that edition. Print sends the edition's PDF straight to the system print service, while
 * download opens a sheet offering copy, save and print. Saving goes through DownloadManager and,
 * before Android 10, waits in pendingDownload until the storage permission launcher reports a
 * grant.
 */
package com.callavia.android.fragments;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.print.PrintManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.EEditionPagesActivity;
import com.callavia.android.activities.ExternalWebViewActivity;
import com.callavia.android.adapters.PdfDocumentAdapter;
import com.callavia.android.adapters.PublicationAdapter;
import com.callavia.android.adapters.RecentEditionAdapter;
import com.callavia.android.databinding.FragmentListPbBinding;
import com.callavia.android.eedition.model.Edition;
import com.callavia.android.models.Publication;
import com.callavia.android.models.SharedLiveData;
import com.callavia.android.models.eedition.PDFData;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListPbFragment extends BaseFragment {
    /**
     * View binding, set in onCreateView; every handler below reaches its views through it, so they
     * must run while the view exists.
     */
    private FragmentListPbBinding binding;
    private PublicationAdapter publicationAdapter;
    private RecentEditionAdapter recentEditionAdapter;
    /**
     * Featured (first) edition from the latest editions response; it stays null until one arrives,
     * so print, download and thumbnail taps do nothing before then.
     */
    private Edition editionData;
    /**
     * Decides whether link navigation in the WebView is sent to the external screen; loadWebView
     * resets it before each load and the page callbacks raise it.
     */
    private boolean isOverrideUrl = false;

    // A save that waits for the storage permission.
    private Runnable pendingDownload;

    // Register the permission request launcher
    private final ActivityResultLauncher<String> storagePermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        // A denial triggers checkPermissions again, which re-launches the request
                        // while the permission stays ungranted, so the prompt repeats for as long
                        // as the user keeps refusing. Once the system no longer shows the prompt
                        // (the user refused for good), it is not asked for again.
                        if (!isGranted && shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            checkPermissions();
                        }
                        // The stored save runs once and is cleared, so a later grant does not
                        // repeat it.
                        if (isGranted && pendingDownload != null) {
                            pendingDownload.run();
                            pendingDownload = null;
                        }
                    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment framework adds the returned root
        // itself.
        binding = FragmentListPbBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Publications scroll horizontally in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerViewMenu.setLayoutManager(manager);

        //Initialise Publication Click Listener.
        PublicationAdapter.PublicationClickListener publicationClickListener = publicationID -> loadListEditions(publicationID);

        //Initialise Main Menu Adapter.
        publicationAdapter = new PublicationAdapter(getActivity() ,publicationClickListener);
        binding.clMain.setBackgroundColor(Configuration.getViewBackgroundColor());
        binding.recyclerViewMenu.setAdapter(publicationAdapter);

        //Initialise Recent Edition Adapter.
        if (Utility.isTablet(requireActivity())) {
            //For Tablet
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        } else {
            //For phone screen.
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        // The grid chosen above shows three editions per row on tablets and two on phones;
        // loadListEditions fills this adapter.
        recentEditionAdapter = new RecentEditionAdapter(getContext());
        binding.recyclerView.setAdapter(recentEditionAdapter);

        // Print and download both fetch the edition's PDF record by id; the boolean tells
        // loadPDFData to print at once (true) or show the share sheet (false).
        binding.printLayout.setOnClickListener(view1 -> {
            if (editionData != null) {
                if (editionData.getId()!=null)
                    loadPDFData(editionData.getId(), true);
            }
        });

        binding.downloadLayout.setOnClickListener(view12 -> {
            if (editionData != null) {
                if (editionData.getId()!=null)
                    loadPDFData(editionData.getId(), false);
            }
        });

        // Passes the edition id and the raw, unformatted edition date as extras to the pages
        // screen.
        binding.ivThumbnail.setOnClickListener(view13 -> {
            if (editionData != null) {
                if (editionData.getId()!=null){
                    Intent intent = new Intent(getContext(), EEditionPagesActivity.class);
                    intent.putExtra("edition_id", editionData.getId());
                    intent.putExtra("edition_date", editionData.getEditionDate());
                    startActivity(intent);
                }
            }
        });

        // The configuration flag picks native lists or the web page, and only one of the scroll
        // view and the WebView is made visible.
        if (Configuration.getSiteExpModel().getNativeEeditionRelease()) {
            loadListPublications();
            binding.nestedSV.setVisibility(View.VISIBLE);
            binding.webView.setVisibility(View.GONE);
            // Refetches publications whenever the shared flag emits true; false emissions are
            // ignored.
            Observer<Boolean> isForegroundObserver = foregroundMode -> {
                if (foregroundMode)
                    loadListPublications();
            };
            // Tied to this view, so the observer goes with it and each new view has only its own.
            SharedLiveData.getInstance().getIsForeGround().observe(getViewLifecycleOwner(), isForegroundObserver);
        } else {
            binding.nestedSV.setVisibility(View.GONE);
            binding.webView.setVisibility(View.VISIBLE);
            loadWebView();
        }
    }


    private void loadWebView() {
        // Reset so that the first page load stays inside this WebView; the callbacks below raise
        // it again.
        isOverrideUrl = false;
        // Clearing cache and history makes each call start from a fresh page.
        binding.webView.clearCache(true);
        binding.webView.clearHistory();
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // Extra request headers, sent only when the isDomainExist check below passes.
        HashMap<String, String> urlHashMap = Utility.getInstance().getHeaderUrl();
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Raised as soon as the first page begins, so links tapped in it are diverted even
                // before it finishes.
                isOverrideUrl = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Once a page has started loading, further URLs open in the external web view screen.
                if (isOverrideUrl) {
                    loadExternalWebViewScreen(url);
                    return true;
                }

                // Before any page has started, the WebView loads the URL itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isOverrideUrl = true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        if (Utility.isDomainExist("https://newspaper.example/eedition/"))
            binding.webView.loadUrl("https://newspaper.example/eedition/", urlHashMap);
        else
            binding.webView.loadUrl("https://newspaper.example/eedition/");
    }

    /**
     * Load a WebView screen.
     *
     * @param url url to load in webView
     */
    private void loadExternalWebViewScreen(String url) {
        Intent externalWebIntent = new Intent(requireContext(), ExternalWebViewActivity.class);
        externalWebIntent.putExtra("url", url);
        requireContext().startActivity(externalWebIntent);
    }

    /**
     * Load data for the list of publications
     */
    private void loadListPublications() {
        // Shown here and hidden again in both callbacks.
        binding.progressBar.setVisibility(View.VISIBLE);
        APIService.getListPublications(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray responseData) {
                try {
                    // Parses the raw array through its string form into Publication objects; a
                    // malformed reply throws into the catch below and leaves the menu unchanged.
                    ArrayList<Publication> publications = new Gson().fromJson(String.valueOf(responseData), new TypeToken<ArrayList<Publication>>() {}.getType());
                    // The first publication is loaded by default, along the same path a tap in the
                    // menu takes.
                    if (!publications.isEmpty())
                        loadListEditions(publications.get(0).getId());
                    // The menu row appears only with at least two publications: zero or one hides
                    // it, so a single publication shows just its editions.
                    binding.recyclerViewMenu.setVisibility(publications.size() <= 1 ? View.GONE : View.VISIBLE);
                    publicationAdapter.setPublicationList(publications);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after success and after a caught parse error, so the spinner clears in both
                // cases.
                binding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                binding.progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Load data for the list of Editions
     */
    private void loadListEditions(String publicationID) {
        binding.progressBar.setVisibility(View.VISIBLE);
        APIService.getListEditions(publicationID, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray responseData) {
                try {
                    // A parse error, or a null preview or date in setDataToTodayEdition, lands in
                    // the catch, and then the grid is not updated.
                    ArrayList<Edition> editions = new Gson().fromJson(String.valueOf(responseData), new TypeToken<ArrayList<Edition>>() {}.getType());
                    // The featured edition is set before the grid, so the print, download and
                    // thumbnail targets match the newest list.
                    setDataToTodayEdition(editions);
                    recentEditionAdapter.setRecentEditionList(editions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                binding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                binding.progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Set data in Today Edition Layout
     */
    private void setDataToTodayEdition(List<Edition> editions) {
        // An empty list leaves editionData and the featured views as they were, possibly from a
        // previous publication.
        if (!editions.isEmpty()) {
            this.editionData = editions.get(0);
            // An empty preview or date skips that view and keeps what it showed before; a null one
            // throws back into the caller's catch.
            if (!editionData.getPreview().equalsIgnoreCase(""))
                Picasso.get().load(editionData.getPreview()).into(binding.ivThumbnail);
            if (!editionData.getEditionDate().equalsIgnoreCase("")) {
                // The date is reformatted only for display; the thumbnail tap still sends the raw
                // value.
                String date = Utility.formateDateFromString(editionData.getEditionDate());
                binding.tvEditionDate.setText(date);
            }
        }
    }

    /**
     * Load PDF Data
     */
    private void loadPDFData(String id, boolean isPrint) {
        // Hidden again in both callbacks of the request.
        binding.progressBar.setVisibility(View.VISIBLE);
        APIService.getPDFData(id, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Gson gson = new GsonBuilder().create();
                // The object reply is mapped onto PDFData, and only its file path is used.
                PDFData pdfData = gson.fromJson(String.valueOf(response), PDFData.class);
                // A null model or a null file skips both actions and only clears the spinner.
                if (pdfData != null) {
                    if (pdfData.getFile() != null) {
                        if (isPrint) {
                            printData(pdfData.getFile());
                        } else {
                            showPdfDialog(pdfData.getFile(), id);
                        }
                    }
                }
                binding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                binding.progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void printData(String filePath) {
        // Creating object of PdfDocumentAdapter class
        PdfDocumentAdapter pdfDocumentAdapter = new PdfDocumentAdapter(filePath);

        // Creating object of PrintManager and setting name for the document.
        PrintManager printManager = (PrintManager) requireContext().getSystemService(Context.PRINT_SERVICE);
        // Uses "PRINT" as the job name and null attributes, so the print dialog starts from its
        // defaults.
        printManager.print("PRINT", pdfDocumentAdapter, null);
    }

    private void showPdfDialog(String filePath, String edition_id) {
        // The sheet is built anew on each call from dialog_share_pdf, and each option closes it
        // after acting.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme);
        mBottomSheetDialog.setContentView(R.layout.dialog_share_pdf);
        ImageView btnCancel = mBottomSheetDialog.findViewById(R.id.btnCancel);
        TextView levelText = mBottomSheetDialog.findViewById(R.id.levelText);
        TextView textCopy = mBottomSheetDialog.findViewById(R.id.textCopy);
        TextView textSave = mBottomSheetDialog.findViewById(R.id.textSave);
        TextView textPrint = mBottomSheetDialog.findViewById(R.id.textPrint);

        // Shows the PDF path that copy and save act on.
        levelText.setText(filePath);

        btnCancel.setOnClickListener(view -> mBottomSheetDialog.dismiss());

        textCopy.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // The path goes to the clipboard as plain text.
            ClipData clip = ClipData.newPlainText("label", filePath);
            clipboard.setPrimaryClip(clip);
            mBottomSheetDialog.dismiss();
        });

        textSave.setOnClickListener(view -> {
            // Download pdf. Before Android 10 the public Downloads folder needs the storage
            // permission, so there the download waits until the permission is granted.
            Runnable download = () -> downloadPdfFile(filePath, "eEdition_" + edition_id);
            // Before Android 10 without the grant, the save is stored instead of run;
            // checkPermissions below then asks, and the launcher callback runs it on a grant.
            // Example: edition id 42 saves as eEdition_42.pdf.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                    && ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                pendingDownload = download;
            } else {
                download.run();
            }
            // Called in both branches; it launches a request only when WRITE_EXTERNAL_STORAGE is
            // not granted on Android 6.0 or later.
            checkPermissions();
            mBottomSheetDialog.dismiss();
        });

        textPrint.setOnClickListener(view -> {
            printData(filePath);
            mBottomSheetDialog.dismiss();
        });
        mBottomSheetDialog.show();
    }

    //Download Pdf File.
    private void downloadPdfFile(String absoluteUrl, String title) {
        try {
            Uri uri = Uri.parse(absoluteUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Allows both mobile data and Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setTitle(title);
            // The title doubles as the file name: eEdition_42 becomes Downloads/eEdition_42.pdf.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title + ".pdf");
            DownloadManager manager = (DownloadManager) requireActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            // Only enqueues the request; the system downloads in the background, and the fragment
            // gets no result back.
            manager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Check Permissions
    private void checkPermissions() {
        // Check the permission for Android 6.0 (API level 23) and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in storagePermissionLauncher's callback, which may run
                // pendingDownload.
                storagePermissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }
}
