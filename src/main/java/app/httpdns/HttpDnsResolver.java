/*
 * Finds a working endpoint by walking a list of config domains, reading each domain's endpoint
 * list and checking its wss entries before moving on. parseEndpoints turns a config response into
 * a new wssList, tryNextIp walks that list, and checkHealthyIps or requestWithRetry handles each
 * entry. tryNextDomain moves to the next domain once a list is used up. The domain cursor, IP
 * cursor and wssList are shared instance state that these steps advance or reset. Every request
 * goes through requestHealthCheck onto a two-thread executor, and failure paths end in
 * onHttpDnsFail.
 */
package app.httpdns;

import resolve.ResolveTask;

import http.UrlRequestTask;

import json.JsonFieldReader;

import app.util.ServiceLocator;

import domain.DomainConfigTask;

import endpoint.EndpointResponse;

import endpoint.EndpointConfig;

import storage.KeyValueStore;

import app.resource.SingEngine;

import callback.HealthCheckCallback;

import request.HttpRequestTask;

import config.ConfigRequestTask;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_digital_ink.d8;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpDnsResolver {

	public static final String[] DEFAULT_DOMAINS = new String[]{
			"main.host.example",
			"relay-1.host.example",
			"relay-2.host.example",
			"relay-3.host.example",
			"203.0.113.10",
			"203.0.113.20"};
	public static final String[] ALL_DOMAINS = new String[]{"main.host.example", "relay-1.host.example", "relay-2.host.example", "relay-3.host.example", "203.0.113.10", "203.0.113.20", "sandbox.host.example"};
	public static final String[] BACKUP_IPS = new String[]{"203.107.1.1", "203.107.1.33", "203.107.1.34", "203.107.1.35"};
	public final String applicationId;
	public final String clientId;
	public final String[] domainNames;
	/**
	 * Flips on each failure, so onHttpDnsFail restarts the listener on every other call.
	 */
	public final AtomicBoolean isReturnIp;
	public final ExecutorService executor;
	public final Context context;
	/**
	 * Restarted with its own startParams when resolution fails.
	 */
	public SingEngine listener;
	public int currentDomainIndex;
	public int currentIpIndex;
	public ArrayList wssList;
	public HttpDnsResolver(Context context, String applicationId) {
		this.isReturnIp = new AtomicBoolean(false);
		this.executor = Executors.newFixedThreadPool(2);
		this.wssList = new ArrayList();
		this.context = context;
		this.clientId = "YOUR_CLIENT_ID";
		this.applicationId = applicationId;
		// A comma-separated "httpdns.domains" system property replaces the defaults; entries are
		// not trimmed.
		this.domainNames = System.getProperty("httpdns.domains") == null ? DEFAULT_DOMAINS : System.getProperty("httpdns.domains").split(",");
		this.currentIpIndex = 0;
		this.currentDomainIndex = 0;
	}
	public final void onHttpDnsFail() {
		Log.w("HttpDns2", "httpDNSDataFail,  isReturnIp: "+isReturnIp.get());
		// If the flag was true it is cleared and nothing else happens; otherwise it is set and the
		// engine restarts. Three failures in a row therefore give restart, no restart, restart.
		if (!isReturnIp.compareAndSet(true, false)) {
			isReturnIp.set(true);
			SingEngine engine = listener;
			if (engine != null) {
				Log.w("BaseSingEngine", "httpDNSDataFail");
				try {
					engine.start(engine.startParams);
				} catch (JSONException ignored) {
				}
			}
		}
	}
	public final void requestWithRetry(int retryCount, String url) {
		Log.d("HttpDns2", "httpDnsReqeust originalUrl: "+url);
		int[] retry = new int[] {retryCount};
		// Counts 0 to 3 send a request; 4 or more ends in failure.
		if (retry[0] >= 4) {
			onHttpDnsFail();
			return;
		}
		executor.execute(new HttpRequestTask(13, this, retry, url, false));
	}
	/**
	 * Expects JSON with a "ginger_endpoints" object; only its wss list drives the next step. An
	 * empty response, bad JSON or an empty or missing wss list moves on to the next domain.
	 */
	public static void parseEndpoints(HttpDnsResolver httpDnsResolver, String response) {
		Log.w("HttpDns2", "getNewUrls: "+response);
		if (TextUtils.isEmpty(response))
			httpDnsResolver.tryNextDomain();
		else {
			EndpointResponse endpointResponse = null;
			try {
				endpointResponse = new EndpointResponse();
				JSONObject endpointsObj = new JSONObject(response).optJSONObject("ginger_endpoints");
				EndpointConfig endpointConfig = new EndpointConfig();
				endpointConfig.wsList = JsonFieldReader.readStringList("ws", endpointsObj);
				endpointConfig.wssList = JsonFieldReader.readStringList("wss", endpointsObj);
				endpointConfig.httpList = JsonFieldReader.readStringList("http", endpointsObj);
				endpointConfig.httpsList = JsonFieldReader.readStringList("https", endpointsObj);
				endpointResponse.config = endpointConfig;
			} catch (JSONException e) {
				e.printStackTrace();
				endpointResponse = null;
			}
			if (endpointResponse == null)
				httpDnsResolver.tryNextDomain();
			else {
				EndpointConfig endpoint = endpointResponse.config;
				if (endpoint == null)
					httpDnsResolver.tryNextDomain();
				else {
					ArrayList wssList = endpoint.wssList;
					if (wssList == null || wssList.isEmpty())
						httpDnsResolver.tryNextDomain();
					else {
						// A new list starts its walk from the first entry.
						httpDnsResolver.currentIpIndex = 0;
						httpDnsResolver.wssList = wssList;
						httpDnsResolver.tryNextIp();
					}
				}
			}

		}
	}
	public final void checkHealthyIps(int startIndex, JSONArray ips, String domain) {
		int[] indexRef = {startIndex};
		if (indexRef[0] >= ips.length()) {
			tryNextIp();
			return;
		}
		String ip = ips.optString(indexRef[0]);
		String url = "https://"+ip+"/healthy_check";
		HealthCheckCallback task = new d8(this, ip, domain, indexRef, ips);
		requestHealthCheck(domain, url, task);
	}
	public final boolean hasUsableIp() {
		// TextUtils.isEmpty counts both a missing and an empty stored value as no IP.
		boolean isHaveUsefulIp = !TextUtils.isEmpty((String)((KeyValueStore)ServiceLocator.getInstance(this.context).store).get("usable_ip"));
		Log.w("HttpDns2", "isHaveUsefulIp: "+isHaveUsefulIp);
		return isHaveUsefulIp;
	}
	public final void tryUsableIp() {
		// Queued before the stored value is checked, so it runs whichever branch follows.
		executor.execute(new ResolveTask(this, 24));
		if (!hasUsableIp()) {
			tryNextDomain();
			return;
		}
		// stored value is "<domain>_SEP_<ip>"
		String[] domainNameArr = ((String)((KeyValueStore)ServiceLocator.getInstance(this.context).store).get("usable_ip")).split("_SEP_");
		if (domainNameArr.length < 2) {
			tryNextDomain();
			((KeyValueStore)ServiceLocator.getInstance(this.context).store).put("usable_ip", "");
			return;
		}
		JSONArray ips = new JSONArray();
		String domainName = domainNameArr[0];
		String ip = domainNameArr[1];
		ips.put(ip);
		Log.w("HttpDns2", "domainName: "+domainName+ "   ip: "+ip);
		checkHealthyIps(0, ips, domainName);
	}

	public final void tryNextDomain() {
		Log.w("HttpDns2", "mCurrentDomainNameIndex: "+this.currentDomainIndex+"  mDomainNameArr size: "+this.domainNames.length);
		// With six domains, index 6 wraps to 0 and reports failure, so the next round starts again
		// from the first domain.
		if (this.currentDomainIndex >= this.domainNames.length) {
			this.currentDomainIndex = 0;
			onHttpDnsFail();
			return;
		}
		DomainConfigTask task = new DomainConfigTask(this, 16);
		Log.w("HttpDns2", "mCurrentDomainNameIndex: "+this.currentDomainIndex+" urls: "+Arrays.toString(this.domainNames));
		try {
			// The index is advanced while the URL is built, so the retry in the catch block moves
			// to the next domain and the recursion stops at the end of the list.
			String endpointsUrl = "https://"+this.domainNames[this.currentDomainIndex++]+"/entry_param_config?application_id="+this.applicationId+"&client_type=app";
			requestHealthCheck(null, endpointsUrl, new ConfigRequestTask(this, task, 26, false));
		} catch (Exception ignored) {
			tryNextDomain();
		}
	}
	public final void tryNextIp() {
		Log.w("HttpDns2", "mCurrentIpIndex: "+this.currentIpIndex+"  mWssList size: "+this.wssList.size());
		if (this.wssList != null && !this.wssList.isEmpty()) {
			// When all entries are used, the cursor is reset and the next domain is tried.
			if (this.currentIpIndex >= this.wssList.size()) {
				this.currentIpIndex = 0;
				tryNextDomain();
				return;
			}
			String ip = (String) this.wssList.get(this.currentIpIndex++);

			// trimmed copy is only used to test for a dotted IPv4 address
			String trimmed = ip;
			while (trimmed.startsWith(" ")) {
				trimmed = trimmed.substring(1, trimmed.length()).trim();
			}
			while (trimmed.endsWith(" ")) {
				trimmed = trimmed.substring(0, trimmed.length()-1).trim();
			}

			if (trimmed.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
				String[] ipArr = trimmed.split("\\.");
				if (Integer.parseInt(ipArr[0]) < 255 && Integer.parseInt(ipArr[1]) < 255 && Integer.parseInt(ipArr[2]) < 255 && Integer.parseInt(ipArr[3]) < 255) {
					JSONArray ips = new JSONArray();
					ips.put(ip);
					checkHealthyIps(0, ips, "main.host.example");
					return;
				}
			}
			requestWithRetry(0, ip);
		}
		else {
			((KeyValueStore)ServiceLocator.getInstance(this.context).store).put("usable_ip", "");
			tryNextDomain();
		}
	}
	public final void requestHealthCheck(String backupUrl, String url, HealthCheckCallback call) {
		if (TextUtils.isEmpty(url))	onHttpDnsFail();
		// "https" is checked first because any URL containing it also contains "http".
		if (url.contains("https")) {
			executor.execute(new HttpRequestTask(url, backupUrl, call));
			return;
		}
		if (url.contains("http")) {
			executor.execute(new UrlRequestTask(url, call, 14));
			return;
		}
		onHttpDnsFail();
	}
}
