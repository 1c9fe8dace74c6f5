/*
 * Sends an XML description plus file attachments as a multipart form body. attachBody builds the
 * body only when holder has XML, choosing PUT or POST from methodType. buildMultipartBody decides
 * the parts: a log upload adds the XML part and each existing log file as a zip attachment, while
 * any other request adds the XML part and one octet-stream file.
 */
package com.fenmezo.okhttp;

import com.fenmezo.jni.JNIBridge;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.logger.LogFileUploadInfo;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpMultipartRequest extends HttpRequest {
	public HttpMultipartRequest(HttpClientFactory clientFactory, CdeHttpRequestResponseHolder holder, HttpRequestCompletion responseHandler) {
		super(clientFactory, holder, responseHandler);
	}

	@Override
	public Request.Builder addFormParts(Request.Builder builder) {
		return addParams(builder);
	}

	@Override
	public Request.Builder attachBody(Request.Builder requestBuilder) {
		// With no XML body, or a method other than PUT or POST, the builder is returned without a
		// body.
		if (holder.getXmlBody() != null) {
			MultipartBody.Builder multipartBody = buildMultipartBody();
			MultipartBody body = multipartBody.build();
			if (holder.getMethodType() == CdeHttpRequestResponseHolder.http_req_method_type.KN_PLT_HTTP_PUT) {
				requestBuilder.put(body);
			} else if (holder.getMethodType() == CdeHttpRequestResponseHolder.http_req_method_type.KN_PLT_HTTP_POST) {
				requestBuilder.post(body);
			}
		}
		return requestBuilder;
	}

	public final MultipartBody.Builder buildMultipartBody() {
		if(holder.getRequestType() == JNIBridge.HttpRequestType.LOG_UPLOAD.ordinal()) {
			try {
				MediaType mediaTypeZip = MediaType.get("application/zip");
				// The boundary comes from holder; an exception anywhere in this branch is logged
				// and makes the method return null.
				MultipartBody.Builder builder = new MultipartBody.Builder(holder.getBoundary());
				builder.setType(MultipartBody.FORM);

				MediaType mediaTypeXML = MediaType.get("application/xml");
				RequestBody partRequestBodyXML = RequestBody.create(holder.getXmlBody(), mediaTypeXML);
				builder.addPart(partRequestBodyXML);


				//Add log files to multipart body
				ArrayList<Object> objectArrayList = holder.getAttachments();
				if(objectArrayList != null) {
					Logger.logInfo("HttpRequest", "createMultipartBody: objectArrayList size = " + objectArrayList.size());
					for (Object obj : objectArrayList) {
						if (obj instanceof LogFileUploadInfo) {
							LogFileUploadInfo fileUploadInfo = (LogFileUploadInfo) obj;
							// The path is the directory, a slash, then the file name; entries
							// whose file is missing are skipped, so an empty or absent list yields
							// only the XML part.
							File file = new File(fileUploadInfo.getFilePath() + "/" + fileUploadInfo.getFileName());
							if (file.exists()) {
								Logger.logInfo("HttpRequest", "createMultipartBody: file = " + file.getName());
								RequestBody partRequestBody = RequestBody.create(file, mediaTypeZip);
								// Each attachment part's Content-Disposition header carries that
								// file's own name.
								Headers partHeaders = Headers.of("Content-Disposition", "attachment; filename=\"" + file.getName() + "\"");
								builder.addPart(MultipartBody.Part.create(partHeaders, partRequestBody));
							}
						}
					}
				}
				builder.build();
				return builder;
			} catch (Exception e) {
				Logger.logInfo("HttpRequest","createMultipartBody: Exception = " + e.getMessage());
			}
			return null;
		} else {
			MultipartBody.Builder builder = new MultipartBody.Builder(holder.getBoundary());
			builder.setType(MultipartBody.FORM);

			RequestBody partRequestBodyXML = RequestBody.create(MediaType.get("application/vnd.3gpp.mcdata-info+xml"), holder.getXmlBody());
			builder.addPart(partRequestBodyXML);


			MediaType mediaTypeAMRWB = MediaType.get("application/octet-stream");

			// The file path here is read from holder's contentType field, not from filePath.
			RequestBody partRequestBodyAMRWB = RequestBody.create(mediaTypeAMRWB, new File(holder.getContentType()));
			builder.addPart(partRequestBodyAMRWB);
			builder.build();
			return builder;
		}
	}
}
