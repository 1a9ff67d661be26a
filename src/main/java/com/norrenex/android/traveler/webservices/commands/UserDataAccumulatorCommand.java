/*
 * Holds device, app and location details and posts them as JSON to the UserData/accumulator
 * endpoint. The constructor's values are written to a Parcel and read back in the same order, so
 * the command can travel in a Parcel. execute sends the request through the shared CLIENT only
 * when the device has connectivity, then discards the response body. preProcess and
 * processServiceResponse are empty, so no result is reported.
 */
package com.norrenex.android.traveler.webservices.commands;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.norrenex.android.traveler.FlightStatsApplication;
import com.norrenex.android.traveler.R;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class UserDataAccumulatorCommand extends BaseCommand {

	private String mAppName;
	private String mOS;
	private String mOSVersion;
	private String mUUID;
	private String mAppVersion;
	/**
	 * The location values are strings, so they are sent as JSON strings rather than numbers.
	 */
	private String mLocLatitude;
	private String mLocLongitude;
	private String mLocAltitude;
	private String mLocHorizontalAccuracy;
	private String mLocVerticalAccuracy;
	/**
	 * This is the only numeric field, and it goes into the payload as a JSON number.
	 */
	private long mTimestamp;

	public UserDataAccumulatorCommand(String appName, String OS,
			String OSVersion, String UUID, String appVersion,
			String locLatitude, String locLongitude, String locAltitude,
			String locHorizontalAccuracy, String locVerticalAccuracy,
			long timestamp) {

		mAppName = appName;
		mOS = OS;
		mOSVersion = OSVersion;
		mUUID = UUID;
		mAppVersion = appVersion;
		mLocLatitude = locLatitude;
		mLocLongitude = locLongitude;
		mLocAltitude = locAltitude;
		mLocHorizontalAccuracy = locHorizontalAccuracy;
		mLocVerticalAccuracy = locVerticalAccuracy;
		mTimestamp = timestamp;

	}

	// --------------- Parcelable Methods ---------------

	public void writeToParcel(Parcel out, int flags) {
		// The write order, ten strings then the long, must match the constructor parameter order
		// that createFromParcel reads back.
		out.writeString(mAppName);
		out.writeString(mOS);
		out.writeString(mOSVersion);
		out.writeString(mUUID);
		out.writeString(mAppVersion);
		out.writeString(mLocLatitude);
		out.writeString(mLocLongitude);
		out.writeString(mLocAltitude);
		out.writeString(mLocHorizontalAccuracy);
		out.writeString(mLocVerticalAccuracy);
		out.writeLong(mTimestamp);
	}

	public static final Parcelable.Creator<UserDataAccumulatorCommand> CREATOR = new Parcelable.Creator<UserDataAccumulatorCommand>() {

		public UserDataAccumulatorCommand[] newArray(int size) {
			return new UserDataAccumulatorCommand[size];
		}

		public UserDataAccumulatorCommand createFromParcel(Parcel in) {
			// Each read fills the next constructor parameter, so adding a field means changing
			// this method and writeToParcel together.
			return new UserDataAccumulatorCommand(in.readString(),
					in.readString(), in.readString(), in.readString(),
					in.readString(), in.readString(), in.readString(),
					in.readString(), in.readString(), in.readString(),
					in.readLong());
		}

	};

	@Override
	public void execute(Context context) {
		if (FlightStatsApplication.deviceHasConnectivity(context)) {
			HttpResponse httpResponse = null;

			try {
				// Build command URL
				Uri.Builder uriBuilder = new Uri.Builder();
				uriBuilder.encodedPath(context.getString(R.string.edge_prod_url));
				// The base URL comes from a string resource; the encoded-path calls add this
				// segment without escaping it.
				uriBuilder.appendEncodedPath("UserData/accumulator");

				JSONObject locationJSONObject = new JSONObject();
				// With org.json, putting a null value removes the key, so null fields are left out
				// of the JSON instead of being sent as null.
				locationJSONObject.put("latitude", mLocLatitude);
				locationJSONObject.put("longitude", mLocLongitude);
				locationJSONObject.put("altitude", mLocAltitude);
				locationJSONObject.put("horizontalAccuracy",
						mLocHorizontalAccuracy);
				locationJSONObject.put("verticalAccuracy", mLocVerticalAccuracy);

				JSONObject payloadJSONObject = new JSONObject();
				payloadJSONObject.put("appName", mAppName);
				payloadJSONObject.put("os", mOS);
				payloadJSONObject.put("osVersion", mOSVersion);
				payloadJSONObject.put("timestamp", mTimestamp);
				payloadJSONObject.put("uuid", mUUID);
				payloadJSONObject.put("version", mAppVersion);
				payloadJSONObject.put("location", locationJSONObject);

				JSONObject parentObject = new JSONObject();
				// The payload is stored as a string, so the body looks like
				// {"payload":"{\"appName\":...}"}, with the inner object sent as escaped JSON
				// text.
				parentObject.put("payload", payloadJSONObject.toString());


				HttpPost httpPost = new HttpPost(uriBuilder.toString());
				StringEntity entity = new StringEntity(parentObject.toString());
				httpPost.setEntity(entity);
				httpPost.addHeader("Accept", "application/json");
				httpPost.addHeader("Content-Type", "application/json; charset=UTF-8");

				httpResponse = CLIENT.execute(httpPost);

			} catch (Exception ex) {
				// Any failure here, including JSON or network errors, is printed and swallowed,
				// and the caller gets no signal.
				ex.printStackTrace();
			} finally {
				// Consuming the entity releases the connection held by the shared client. The step
				// is skipped when no response arrived.
				if (httpResponse != null && httpResponse.getEntity() != null) {
					try {
						httpResponse.getEntity().consumeContent();
					} catch (IOException e) {
						// Ignore
					}
				}
			}
		}

	}

	@Override
	protected void preProcess(Context context) {
	}

	@Override
	protected void processServiceResponse(Context context,
			HttpResponse httpResponse, Bundle respBundle) {
	}

}
