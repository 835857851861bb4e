/*
 * Sends HTTP GET and POST requests through one shared asynchronous client and passes each
 * request's lifecycle on to registered handlers. startRequest first checks the persisted throttle
 * and the active network, records the request time, registers the caller's handler, rebuilds the
 * SSL socket factory if a setter flagged it, then dispatches by request type. A per-request
 * adapter turns client callbacks into reportStart, reportProgress, reportSuccess, reportException
 * and reportFinish, which fan out to that request's handlers in mHandlers. The two closing reports
 * coordinate through the request's finished and successful-or-failure flags, so whichever of them
 * runs second drops the handler set.
 */
package com.tellelio.detools.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class SimpleNetworkController implements NetworkController {
	public static final int SSL_SECURITY_ALLOW_SELF_SIGNED = 1;
	public static final int SSL_SECURITY_NONE = 2;
	public static final int SSL_SECURITY_NORMAL = 0;
	
	private static final String TAG = SimpleNetworkController.class.getSimpleName();
	
	/**
	 * The client is static, so the timeout, proxy, cookie store and socket factory set through any
	 * controller apply to every instance.
	 */
	private static final AsyncHttpClient sClient = new AsyncHttpClient();
	/**
	 * Static like the client and raised by any instance's SSL setter; nothing in this class sets
	 * it back to false, so once raised every later startRequest builds and installs a new factory
	 * from the SSL fields of the controller making that call.
	 */
	private static boolean mNeedNewSocketFactory = false;
	
	/**
	 * Keyed by Request's equals and hashCode; a set, so registering the same handler twice for one
	 * request still delivers each callback once.
	 */
	private final HashMap<Request, HashSet<NetworkResponseHandler>> mHandlers = new HashMap<Request, HashSet<NetworkResponseHandler>>();
	private final Context mContext;
	private PersistentCookieStore mCookieStore;
	private KeyStore mKeyStore;
	private String mKeyStorePassword;
	private TrustManager[] mTrustManagers;
	/**
	 * One of the SSL_SECURITY_ constants; getSSLSocketFactory treats any unlisted value like
	 * SSL_SECURITY_NONE.
	 */
	private int mSSLSecurityLevel = SSL_SECURITY_NORMAL;
	
	public SimpleNetworkController(Context context) {
		this.mContext = context.getApplicationContext();
	}
	
	protected Context getContext() {
		return mContext;
	}
	
	@Override
	public void startRequest(Request request, NetworkResponseHandler handler) {
		// The throttle is checked before connectivity, so a throttled request gets onThrottled
		// even while offline; neither early exit registers the handler.
		Throttle throttle = Throttle.getThrottle(getContext(), request);
		
		if (!throttle.isExpired()) {
			if (null != handler) {
				handler.onThrottled(request);
			}
			return;
		}
		
		if (!hasNetworkConnection()) {
			if (null != handler) {
				// Error code 1 means there is no active connected network; content and error are
				// null.
				handler.onFailed(request, 1, null, null);
			}
			return;
		}
		
		// Recorded only once both checks pass; Throttle.isExpired reads the last update time, not
		// this value.
		throttle.updateLastRequestTime();
		
		try {
			// The handler is registered first, so a failure building the socket factory, and the
			// onStart and progress callbacks, can find it.
			addHandler(request, handler);

			if (mNeedNewSocketFactory) {
				// A failure here throws one of the four checked exceptions caught below, which
				// report error code 4 and skip sending the request.
				sClient.setSSLSocketFactory(getSSLSocketFactory());
			}
			
			// The request's headers go with it alone, not on the shared client, where they would
			// go with every later request.
			Header[] headers = null;
			if (null != request.getHeaders()) {
				// An empty header list gives an empty array rather than null.
				headers = new Header[request.getHeaders().size()];
				for (int i = 0; i < headers.length; i++) {
					NameValuePair header = request.getHeaders().get(i);
					headers[i] = new BasicHeader(header.getName(), header.getValue());
				}
			}
			
			final AsyncHttpResponseHandler localResponseHandler = getLocalResponseHandler(request);
			
			// type 1 is a GET request, anything else is sent as POST
			if (1 == request.getType()) {
				performGetRequest(request, headers, localResponseHandler);
			} else {
				performPostRequest(request, headers, localResponseHandler);
			}
		} catch (NoSuchAlgorithmException e) {
			reportException(request, 4, null, e);
		} catch (KeyManagementException e) {
			reportException(request, 4, null, e);
		} catch (KeyStoreException e) {
			reportException(request, 4, null, e);
		} catch (UnrecoverableKeyException e) {
			reportException(request, 4, null, e);
		}
	}
	
	private void performGetRequest(Request request, Header[] headers, AsyncHttpResponseHandler responseHandler) {
		RequestParams params = null;
		// Parameters are built only for payload type 1 with a non-empty list; any other payload
		// type sends the GET with no parameters, so a JSON payload is not sent on this path.
		if (1 == request.getPayloadType()) {
			List<NameValuePair> nameValuePairs = request.getNameValuePayload();
			if (null != nameValuePairs && nameValuePairs.size() > 0) {
				params = new RequestParams();
				for (NameValuePair nameValuePair : nameValuePairs) {
					params.put(nameValuePair.getName(), nameValuePair.getValue());
				}
			}
		}
		
		sClient.get(null, request.getUrl(), headers, params, responseHandler);
	}
	
	private void performPostRequest(Request request, Header[] headers, AsyncHttpResponseHandler responseHandler) {
		// Payload type 1 always posts a form body, which is empty if the list is null; every other
		// type posts JSON.
		if (1 == request.getPayloadType()) {
			final RequestParams params = new RequestParams();
			List<NameValuePair> nameValuePairs = request.getNameValuePayload();
			if (null != nameValuePairs) {
				for (NameValuePair nameValuePair : nameValuePairs) {
					params.put(nameValuePair.getName(), nameValuePair.getValue());
				}
			}

			sClient.post(getContext(), request.getUrl(), headers, params, null, responseHandler);
		} else {
			HttpEntity entity = null;
			try {
				final JSONObject json = request.getJsonPayload();
				// A null JSON payload is sent as the empty object {}.
				final String strJson = null == json ? "{}" : json.toString();
				entity = new ByteArrayEntity(strJson.getBytes("utf-8"));
			} catch (UnsupportedEncodingException e) {
				// Passing -1 lets getErrorType classify the exception;
				// UnsupportedEncodingException matches none of its cases, so the reported code
				// stays -1.
				reportException(request, -1, null, e);
			}
			
			sClient.post(getContext(), request.getUrl(), headers, entity, "application/json", responseHandler);
		}
	}
	
	@Override
	public void resetThrottle(Request request) {
		Throttle.resetThrottle(getContext(), request);
	}
	
	@Override
	public Date getLastUpdate(Request request) {
		return Throttle.getThrottle(getContext(), request).getLastUpdateTime();
	}
	
	public void setTrackCookies(boolean trackCookies) {
		// Enabling twice keeps the existing store, and disabling while already off does nothing;
		// the store is set on the shared client, so it affects requests from every controller.
		if (trackCookies && null == mCookieStore) {
			mCookieStore = new PersistentCookieStore(getContext());
			sClient.setCookieStore(mCookieStore);
		} else if (!trackCookies && null != mCookieStore) {
			mCookieStore = null;
			sClient.setCookieStore(null);
		}
	}
	
	/**
	 * Returns null while cookie tracking is off.
	 */
	public CookieStore getCookieStore() {
		return mCookieStore;
	}
	
	@Override
	public void cancelRequest(Request request, NetworkResponseHandler responseHandler) {
		
	}
	
	protected AsyncHttpResponseHandler getLocalResponseHandler(final Request request) {
		// One adapter per request, capturing it so each client callback is routed to that
		// request's handlers.
		final AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// Progress is reported only as 0 at start and 1 at finish; no intermediate values
				// are produced here.
				reportStart(request);
				reportProgress(request, 0f);
			}
			
			@Override
			public void onFinish() {
				reportProgress(request, 1f);
				reportFinish(request);
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				// Passing -1 makes reportException derive the code from the exception type, e.g.
				// an UnknownHostException becomes 3.
				reportException(request, -1, content, (Exception)error);
			}
			
			@Override
			public void onSuccess(String content) {
				reportSuccess(request, content);
			}
		};
		
		return responseHandler;
	}

	protected HashSet<NetworkResponseHandler> getResponseHandlers(Request request, boolean remove) {
		// With remove true the set is detached, so later reports for the same request find null
		// and notify nobody.
		return remove ? mHandlers.remove(request) : mHandlers.get(request);
	}

	private void addHandler(Request request, NetworkResponseHandler responseHandler) {
		// A null handler is never registered, so a request started without one still runs but has
		// no listeners.
		if (null != responseHandler) {
			if (!mHandlers.containsKey(request)) {
				mHandlers.put(request, new HashSet<NetworkResponseHandler>());
			}
			mHandlers.get(request).add(responseHandler);
		}
	}
	
	public void setTimeout(int milliseconds) {
		// Applies to the shared client, so it changes the timeout for requests from every
		// controller.
		sClient.setTimeout(milliseconds);
	}
	
	public void setProxy(String host, int port) {
		// The proxy is addressed over plain http and stays the client's default route for all
		// later requests.
		final HttpHost proxy = new HttpHost(host, port, "http");
		sClient.getHttpClient().getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
	}
	
	private boolean hasNetworkConnection() {
		ConnectivityManager conMgr = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, which counts as
		// offline just like a network that exists but is not connected.
		return (null != activeNetwork) && activeNetwork.isConnected();
	}
	
	public void setSslSecurityLevel(int sslSecurityLevel) {
		mSSLSecurityLevel = sslSecurityLevel;
		// Only flags the change; the factory is rebuilt in the next startRequest, so a bad key
		// store surfaces there as error code 4.
		mNeedNewSocketFactory = true;
	}
	
	public void setKeyStore(KeyStore keyStore, String keyStorePassword) {
		mKeyStore = keyStore;
		mKeyStorePassword = keyStorePassword;
		mNeedNewSocketFactory = true;
	}
	
	public void setTrustManagers(TrustManager[] managers) {
		mTrustManagers = managers;
		mNeedNewSocketFactory = true;
	}
	
	private SSLSocketFactory getSSLSocketFactory() throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		SSLSocketFactory factory = null;
		
		switch (mSSLSecurityLevel) {
			case SSL_SECURITY_NORMAL:
				// The configured trust managers are passed through as they are; if none were set
				// the array is null, and SSLContext.init then uses the installed providers'
				// default trust managers.
				factory = new CustomSSLSocketFactory(mKeyStore, mKeyStorePassword, mTrustManagers);
				break;
				
			case SSL_SECURITY_ALLOW_SELF_SIGNED:
				// Choosing this level makes every later startRequest fail with error code 4,
				// because the exception reaches its KeyManagementException handler.
				throw new KeyManagementException("Self-signed support not implemented");
				
			case SSL_SECURITY_NONE:
			default:
				// Keeps any configured key store but replaces configured trust managers with the
				// wrapper below.
				factory = new CustomSSLSocketFactory(mKeyStore, mKeyStorePassword, new TrustManager[] { getInsecureTrustManager() });
				break;
		}
		
		return factory;
	}
	
	// Defers to the platform's default trust store; used when SSL security is switched off
	private TrustManager getInsecureTrustManager() {
		return new X509TrustManager() {
			@Override
			public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				// Each check asks getDefaultTrustManager for a freshly initialised platform
				// manager, so failing to obtain one surfaces as a CertificateException that
				// rejects the chain.
				getDefaultTrustManager().checkClientTrusted(chain, authType);
			}
			
			@Override
			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				getDefaultTrustManager().checkServerTrusted(chain, authType);
			}
			
			@Override
			public X509Certificate[] getAcceptedIssuers() {
				try {
					// getAcceptedIssuers cannot throw a checked exception, so a missing default
					// manager is reported as an empty issuer list.
					return getDefaultTrustManager().getAcceptedIssuers();
				} catch (CertificateException e) {
					return new X509Certificate[0];
				}
			}
		};

	}
	
	private static X509TrustManager getDefaultTrustManager() throws CertificateException {
		try {
			final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Initialising with a null KeyStore makes the factory load the platform's default
			// trust store.
			tmf.init((KeyStore) null);
			// Takes the first X509 manager; the checked exceptions below are wrapped in
			// CertificateException so callers handle a single type.
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (NoSuchAlgorithmException e) {
			throw new CertificateException(e);
		} catch (KeyStoreException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No default X509TrustManager available");
	}
	
	protected void reportStart(Request request) {
		HashSet<NetworkResponseHandler> responseHandlers = getResponseHandlers(request, false);
		if (null != responseHandlers) {
			for (NetworkResponseHandler handler : responseHandlers) {
				handler.onStart(request);
			}
		}
	}
	
	protected void reportProgress(Request request, float progress) {
		HashSet<NetworkResponseHandler> responseHandlers = getResponseHandlers(request, false);
		if (null != responseHandlers) {
			for (NetworkResponseHandler handler : responseHandlers) {
				handler.onProgress(request, progress);
			}
		}
	}
	
	protected void reportFinish(Request request) {
		// Removes the handler set only if success or failure was already reported; otherwise it is
		// kept for that later report, which removes it because isFinished is set below.
		HashSet<NetworkResponseHandler> responseHandlers = getResponseHandlers(request, request.isSuccessfulOrFailure());
		if (null != responseHandlers) {
			for (NetworkResponseHandler handler : responseHandlers) {
				handler.onFinish(request);
			}
		}
		request.setIsFinished(true);
	}
	
	protected void reportSuccess(Request request, String content) {
		final Throttle throttle = Throttle.getThrottle(getContext(), request);
		// Only success moves the last update time that isExpired measures from; failures leave it
		// unchanged.
		throttle.updateLastUpdateTime();

		// Removes the handlers if onFinish already ran; otherwise reportFinish removes them,
		// seeing the flag set at the end of this method.
		HashSet<NetworkResponseHandler> responseHandlers = getResponseHandlers(request, request.isFinished());
		if (null != responseHandlers) {
			for (NetworkResponseHandler handler : responseHandlers) {
				handler.onSuccess(request, content);
			}
		}
		request.setIsSuccessfulOrFailure(true);
	}
	
	protected void reportException(Request request, int errorCode, String content, Exception error) {
		// Any code other than -1 is kept as given, e.g. 1 for no network or 4 for SSL setup.
		int type = -1 == errorCode ? getErrorType(error) : errorCode;
		
		// The message says starting for every failure, including those the client reports after
		// the request was sent.
		Log.e(TAG, String.format("Failed starting request(%d): \"%s\"", type, request.getUrl()), new Exception(error));
		
		HashSet<NetworkResponseHandler> responseHandlers = getResponseHandlers(request,  request.isFinished());
		if (null != responseHandlers) {
			for (NetworkResponseHandler handler : responseHandlers) {
				// Each handler receives its own wrapper, with the original error reachable as its
				// cause.
				handler.onFailed(request, type, content, new Exception(error));
			}
		}
		request.setIsSuccessfulOrFailure(true);
	}
	
	// Maps an exception to an error code: 2 timeout, 3 unresolved host, 5 HTTP error, 4 SSL, -1 unknown
	private int getErrorType(Exception error) {
		int type = -1;
		
		// Checks run in order, e.g. SocketTimeoutException gives 2 and HttpResponseException gives
		// 5.
		if (error instanceof ConnectTimeoutException || error instanceof SocketTimeoutException) {
			type = 2;
		} else if (error instanceof UnknownHostException) {
			type = 3;
		} else if (error instanceof HttpResponseException) {
			type = 5;
		} else if (error instanceof ConnectException) {
			// Only a peer verification failure behind a connect error counts as SSL; a
			// ConnectException with any other cause, or none, stays -1.
			Throwable cause = error.getCause();
			if (null != cause && cause instanceof SSLPeerUnverifiedException) {
				type = 4;
			}
		}
		
		return type;
	}
	
	private static class CustomSSLSocketFactory extends SSLSocketFactory {
		private final SSLContext sslContext = SSLContext.getInstance("TLS");
		
		public CustomSSLSocketFactory(KeyStore keyStore, String keyStorePassword, TrustManager[] trustManagers)
				throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
			// The superclass is built with no trust store; the two overrides below take their
			// sockets from sslContext instead.
			super((KeyStore)null);
			
			final KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			// A null password reaches the key manager factory as null rather than as an empty char
			// array.
			factory.init(keyStore, keyStorePassword == null ? null : keyStorePassword.toCharArray());

			// A null SecureRandom lets SSLContext choose its default source.
			sslContext.init(factory.getKeyManagers(), trustManagers, null);
		}
		
		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
			// Layers TLS over an already connected socket.
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}
		
		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}
}
