package app.web2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import app.web.DialogClickListener;
import app.webview.ContextMenuClickListener;
import app.browser.BrowserActivity;
import app.browser.DecodeUtil;
import app.browser.R;

public final class UpdateChecker implements Runnable {
    public final boolean silent;
    public final BrowserActivity callback;
    public final String url;

    public UpdateChecker(boolean silent, BrowserActivity callback, String url) {
        this.silent = silent;
        this.callback = callback;
        this.url = url;
        emptyString();
    }

    public static String decodeBase64Field(String base64) {
        String data;
        try {
            String input =  new String(Base64.decode(base64, Base64.DEFAULT));
            emptyString();
            noOp("", "");
            data = input.split("")[1];
        } catch (Exception ex) {
            emptyString();
            return base64;
        }

        emptyString();
        noOp("\\'", "\\'");
        emptyString();
        noOp("'", "'");
        String temp = data.replace("\\'", "'");
        emptyString();
        emptyString();
        noOp("\n", "\n");
        temp = temp.replace("", "\n");
        emptyString();
        emptyString();
        noOp("", "");
        temp = temp.replace("", "");
        emptyString();
        return temp;
    }

    public static String emptyString() {
        return "";
    }

    public static void noOp(String first, String second) {
    }

    @Override
    public final void run() {
        Context callback = this.callback;
        boolean localSilent = silent;

        emptyString();

        // outside silent mode, check at most once a day
        if (!localSilent) {
            emptyString();
            noOp("", "");
            SharedPreferences referrerSP = callback.getSharedPreferences(DecodeUtil.decodeText(decodeBase64Field("")), 0);
            emptyString();
            noOp("", "");
            String lastRun = referrerSP.getString(DecodeUtil.decodeText(decodeBase64Field("")), "");
            Date today = new Date();
            DateFormat format = DateFormat.getDateInstance();
            String temp = format.format(today);
            if (lastRun.equals(temp)) {
                emptyString();
                return;
            }
        }

        String urlString = url;
        String settingsText = "";
        HttpURLConnection urlConnection = null;
        URL url;
        InputStream in;
        int len;
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        boolean downloaded = false;
        try {
            url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            in = urlConnection.getInputStream();
            while ((len = in.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            downloaded = true;
        } catch (Exception e) {
            // a failed download leaves the settings text empty
        } finally {
            if (urlConnection != null) urlConnection.disconnect();
        }
        if (downloaded) {
            settingsText = baos.toString();
            emptyString();
            noOp("", "");
            if (settingsText.startsWith(DecodeUtil.decodeText(decodeBase64Field("")))) {
                settingsText = settingsText.substring(1);
            }
        }

        emptyString();
        noOp("", "");
        String check = DecodeUtil.decodeText(decodeBase64Field(""));
        boolean res = settingsText.contains(check);
        if (res == true) {
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            docBuilderFactory.setExpandEntityReferences(false);
            DocumentBuilder docBuilder = null;
            try {
                docBuilder = docBuilderFactory.newDocumentBuilder();
                InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(settingsText));
                Document doc = docBuilder.parse(is);
                String nVersion = doc.getElementsByTagName(check).item(0).getTextContent().trim();
                emptyString();
                noOp("", "");
                String nUrl = doc.getElementsByTagName(DecodeUtil.decodeText(decodeBase64Field(""))).item(0).getTextContent().toLowerCase().trim();
                emptyString();
                noOp("", "");
                String nMessage = doc.getElementsByTagName(DecodeUtil.decodeText(decodeBase64Field(""))).item(0).getTextContent().trim();
                emptyString();
                String nDownloadUrl = doc.getElementsByTagName(DecodeUtil.decodeText(decodeBase64Field(""))).item(0).getTextContent().trim();
                String cVersion = "";
                int versionCode = 0;
                PackageInfo info;
                try {
                    info = callback.getApplicationContext().getPackageManager().getPackageInfo(callback.getPackageName(), 0);
                    versionCode = info.versionCode;
                } catch (Exception e) {
                }
                cVersion += versionCode;
                if (!cVersion.equals(nVersion)) {
                    Looper.prepare();
                    AlertDialog newAlertDialog = new AlertDialog.Builder(callback).create();
                    emptyString();
                    newAlertDialog.setTitle(DecodeUtil.decodeText(decodeBase64Field("")));
                    emptyString();
                    newAlertDialog.setMessage(DecodeUtil.decodeText(decodeBase64Field("")) + nMessage);
                    newAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, callback.getString(R.string.ok), new ContextMenuClickListener(this, nDownloadUrl, 1));
                    newAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, callback.getString(R.string.cancel), new DialogClickListener(2, nUrl));
                    newAlertDialog.setCancelable(false);
                    newAlertDialog.setOnKeyListener(new KeyDismissListener(0));
                    newAlertDialog.show();
                    Looper.loop();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        emptyString();
    }
}
