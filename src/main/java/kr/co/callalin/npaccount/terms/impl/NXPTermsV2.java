/*
 * Wraps the terms server calls and the terms dialog behind the NXPTerms interface. getTermsList
 * fetches the list of terms. showPreAgreement builds on that fetch and opens an NXPTermsDialog
 * only when terms come back. show opens the dialog directly with terms the caller supplies. The
 * two agree methods post the agreed terms; on success they write the terms list and the returned
 * npToken into the shared NXToySessionManager session and save it, then pass the server result on.
 */
package kr.co.callalin.npaccount.terms.impl;

import android.app.Activity;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToyTerm;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.auth.request.NXPAgreeTermsWithoutUpdateToyTokenRequest;
import kr.co.callalin.npaccount.auth.request.NXToyAgreeTermsRequest;
import kr.co.callalin.npaccount.auth.request.NXToyGetTermsListRequest;
import kr.co.callalin.npaccount.auth.result.NXPAgreeTermsWithoutUpdateToyTokenResult;
import kr.co.callalin.npaccount.auth.result.NXToyAgreeTermResult;
import kr.co.callalin.npaccount.auth.result.NXToyTermResult;
import kr.co.callalin.npaccount.auth.result.NXToyTermsListResult;
import kr.co.callalin.npaccount.terms.interfaces.NXPTerms;
import kr.co.callalin.toy.android.ui.auth.NXPTermsDialog;
import kr.co.callalin.toy.listener.NPListener;

public class NXPTermsV2 implements NXPTerms {

	@Override
	public void getTermsList(final NPListener listener) {
		// The result reaches the listener unchanged whether or not it succeeded, so callers must
		// check errorCode themselves.
		NXToyGetTermsListRequest request = new NXToyGetTermsListRequest("app");

		NXToyRequestPostman.getInstance().postRequest(request,
				new NXToyRequestListener() {

					@Override
					public void onComplete(NXToyResult result) {
						if (listener != null) {
							listener.onResult(result);
						}
					}
				});
	}

	@Override
	public void showPreAgreement(final Activity activity, final NPListener listener) {
		// Adapts the raw list result into one of three outcomes: the error itself, an empty term
		// result, or the dialog.
		NPListener l = new NPListener() {

			@Override
			public void onResult(final NXToyResult result) {
				// Errors go straight to the caller; no dialog is shown.
				if(result.errorCode != NXToyErrorCode.SUCCESS.getCode() && listener != null) {
					listener.onResult(result);
				} else {
					final NXToyTermsListResult termsListResult = (NXToyTermsListResult)result;
					// A null and an empty terms list are handled the same way.
					if(termsListResult.result.terms == null || termsListResult.result.terms.isEmpty()) {
						if (listener != null) {
							// With nothing to agree to, the caller still gets a result: a new
							// NXToyTermResult with an empty terms list and the request tag copied
							// from the list response.
							NXToyTermResult tempResult = new NXToyTermResult();
							tempResult.result.terms = new ArrayList<NXToyTerm>();
							tempResult.requestTag = result.requestTag;
							listener.onResult(tempResult);
						}
					} else {
						// The network callback is not assumed to be on the main thread, so the
						// dialog is built and shown through runOnUiThread.
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {

								NXPTermsDialog dialog = NXPTermsDialog
										.newInstance(activity, true, false);

								dialog.setAgreeTermsList(termsListResult.result.terms);
								// From here the dialog, not this class, reports the outcome to the
								// caller's listener.
								dialog.setResultListener(listener);
								dialog.showDialog(activity, "NXPTermsDialog");
							}

						});
					}
				}



			}

		};

		getTermsList(l);
	}

	@Override
	public void show(final Activity activity, final List<NXToyTerm> policyTermsList, boolean isAdPolicyVisible, NPListener listener) {

		// Unlike showPreAgreement, the terms are not fetched here; the caller's list and ad-policy
		// flag go to the dialog as given.
		NXPTermsDialog dialog = NXPTermsDialog
				.newInstance(activity, false, isAdPolicyVisible);

		dialog.setAgreeTermsList(policyTermsList);
		dialog.setResultListener(listener);
		dialog.showDialog(activity, "NXPTermsDialog");
	}

	@Override
	public void agree(final Activity activity, final List<NXToyTerm> termsList, final NPListener listener) {

		NXToyAgreeTermsRequest request = new NXToyAgreeTermsRequest(termsList);

		NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {

			@Override
			public void onComplete(NXToyResult result) {

				// The session changes only on success. A failed request leaves the stored terms
				// and token as they were.
				if(result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
					NXToyAgreeTermResult res = (NXToyAgreeTermResult) result;
					NXToySessionManager manager = NXToySessionManager.getInstance();
					manager.getSession().setLoginTermsList(termsList);
					manager.getSession().setNPToken(res.result.npToken);
					// saveSession runs after both setters, so the saved state holds the new terms
					// list together with the new token.
					manager.saveSession();
				}

				// The listener is called on success and on failure, after any session update.
				if (listener != null) {
					listener.onResult(result);
				}
			}
		});
	}

	@Override
	public void agreeTermsWithoutUpdateToyToken(final List<NXToyTerm> termsList, final NPListener listener) {
		NXPAgreeTermsWithoutUpdateToyTokenRequest request = new NXPAgreeTermsWithoutUpdateToyTokenRequest(termsList);

		NXToyRequestPostman.getInstance().postRequest(request,
				new NXToyRequestListener() {

					@Override
					public void onComplete(NXToyResult result) {

						if(result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
							NXPAgreeTermsWithoutUpdateToyTokenResult res = (NXPAgreeTermsWithoutUpdateToyTokenResult) result;
							NXToySessionManager manager = NXToySessionManager.getInstance();
							manager.getSession().setLoginTermsList(termsList);
							manager.getSession().setNPToken(res.result.npToken);
							manager.saveSession();
						}

						if (listener != null) {
							listener.onResult(result);
						}
					}
				});

	}

}
