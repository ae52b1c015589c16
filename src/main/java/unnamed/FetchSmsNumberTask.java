/*
 * Looks up a number to send an SMS to on a worker thread, then either opens a messaging app or
 * offers a retry. doInBackground fetches XML from provider 1 and stores the text of the first cmcc
 * element in owner.smsNumber. onPostExecute then reads that shared field on the main thread. If a
 * number is known it starts a SENDTO intent with a prefilled body; otherwise it shows a dialog
 * whose positive button starts a fresh task of this kind.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

final class FetchSmsNumberTask extends AsyncTask<Void, Void, Void> {

	final OAuthView owner;

	FetchSmsNumberTask(OAuthView oAuthView) {
		owner = oAuthView;
	}

	protected final Void doInBackground(Void... params) {
		try {
			// Provider 1 has to be an XmlSource for this cast to succeed. A null XML string skips
			// parsing and leaves smsNumber as it was.
			String xml = ((XmlSource) AccountManager.getInstance()
					.getProvider(1)).fetchXml();
			if (xml != null) {
				// The text is encoded to UTF-8 and the reader below decodes it with the same
				// charset, so the parser sees the original characters.
				ByteArrayInputStream xmlStream = new ByteArrayInputStream(
						xml.getBytes("UTF-8"));
				DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
						.newInstance();
				// do not expand entities from the downloaded document
				documentBuilderFactory.setExpandEntityReferences(false);
				DocumentBuilder documentBuilder = documentBuilderFactory
						.newDocumentBuilder();
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						xmlStream, "UTF-8"));
				Document doc = documentBuilder.parse(new InputSource(reader));
				// A document with no cmcc element, or an empty one, leaves smsNumber unchanged.
				Node cmcc = doc.getElementsByTagName("cmcc").item(0);
				if (cmcc != null && cmcc.getFirstChild() != null) {
					owner.smsNumber = cmcc.getFirstChild().getNodeValue();
				}
				reader.close();
				xmlStream.close();
			}
		} catch (UnsupportedEncodingException e) {
			// Each failure is only printed. The task still completes, and onPostExecute decides
			// from whatever smsNumber already holds.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		// smsNumber lives on the OAuthView and is never cleared, so a number found by an earlier
		// task is still used here even when this run found none.
		if (owner.smsNumber != null) {
			Context context = owner.context;
			String number = owner.smsNumber;
			Intent sendIntent = new Intent("android.intent.action.SENDTO");
			// For a number such as 12345 the data URI becomes smsto:12345, which addresses the
			// message to it.
			sendIntent
					.setData(Uri.parse(number != null ? (new StringBuilder())
							.append("smsto:").append(number).toString()
							: "smsto:"));
			// The sms_body extra prefills the message text from AppStrings entry 31.
			sendIntent.putExtra("sms_body", AppStrings.getString(31));
			try {
				context.startActivity(sendIntent);
			} catch (ActivityNotFoundException e) {
				// When no app handles SENDTO, the exception is printed and the user gets no other
				// feedback.
				e.printStackTrace();
			}
		} else {
			// With no number known, the positive button starts another lookup through
			// SendSmsDialogListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
			builder.setTitle(AppStrings.getString(15))
					.setMessage(AppStrings.getString(19))
					.setPositiveButton(AppStrings.getString(20),
							new SendSmsDialogListener(this))
					.setNegativeButton(AppStrings.getString(12),
							new CancelSmsDialogListener(this));
			builder.create().show();
		}
	}
}
