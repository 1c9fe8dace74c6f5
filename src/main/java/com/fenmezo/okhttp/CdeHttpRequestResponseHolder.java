/*
 * Carries one HTTP request's settings from the caller to HttpRequest and its subclasses, which
 * read them while building and running the OkHttp call. Fields are public and also have setters
 * and getters, so both paths touch the same state; nothing is validated here.
 */
package com.fenmezo.okhttp;

import java.util.ArrayList;
import java.util.HashMap;

public class CdeHttpRequestResponseHolder {
   public String url;
   public int requestType;
   public http_req_method_type methodType;
   public String boundary;
   public String contentType;
   public String requestTag;
   public String filePath;
   public String xmlBody;
   public String jsonBody;
   /**
    * Raw list; the log-upload multipart body uses only entries that are LogFileUploadInfo and
    * skips everything else.
    */
   public ArrayList attachments;
   /**
    * Each entry becomes a request header, with the value sent as its toString(); null means no
    * extra headers.
    */
   public HashMap headers = null;
   /**
    * Also sent as request headers, not as form fields; HttpRequest casts this map to
    * HashMap<String,String>.
    */
   public HashMap params = null;
   /**
    * Null by default; the base execute reads the response body only when this is REMOTE_REQUEST.
    */
   public RemoteRequestType remoteRequestType = null;

   public enum http_req_method_type {
      KN_PLT_HTTP_PUT,
      KN_PLT_HTTP_GET,
      KN_PLT_HTTP_POST,
      KN_PLT_HTTP_DELETE;

      public static http_req_method_type[] allValues() {
         return new http_req_method_type[]{KN_PLT_HTTP_PUT, KN_PLT_HTTP_GET, KN_PLT_HTTP_POST, KN_PLT_HTTP_DELETE};
      }
      /**
       * Maps 0 to PUT, 1 to GET, 2 to POST and 3 to DELETE, matching declaration order; any other
       * index, such as 4 or -1, returns null.
       */
      public static http_req_method_type fromIndex(int type) {
         switch (type) {
            case 0:
               return KN_PLT_HTTP_PUT;
            case 1:
               return KN_PLT_HTTP_GET;
            case 2:
               return KN_PLT_HTTP_POST;
            case 3:
               return KN_PLT_HTTP_DELETE;
            default:
               return null;
         }
      }
   }

   public enum RemoteRequestType {
      REMOTE_REQUEST,
      REMOTE_MULTIPART_REQUEST,
      REMOTE_MULTIPART_DOWNLOADER_REQUEST;

      public static RemoteRequestType[] allValues() {
         return new RemoteRequestType[]{REMOTE_REQUEST, REMOTE_MULTIPART_REQUEST, REMOTE_MULTIPART_DOWNLOADER_REQUEST};
      }
   }

   public String getContentType() {
      return contentType;
   }

   /**
    * Compared against JNIBridge.HttpRequestType ordinals; the LOG_UPLOAD ordinal switches
    * HttpMultipartRequest to its log-upload body.
    */
   public void setRequestType(int type) {
      requestType = type;
   }

   public void setRemoteRequestType(RemoteRequestType type) {
      remoteRequestType = type;
   }

   public void setMethodType(http_req_method_type type) {
      methodType = type;
   }

   /**
    * For multipart requests that are not log uploads, this value is opened as the path of the file
    * sent in the second part.
    */
   public void setContentType(String type) {
      contentType = type;
   }

   public void setAttachments(ArrayList attachments) {
      this.attachments = attachments;
   }

   public void setHeaders(HashMap headers) {
      this.headers = headers;
   }

   public String getBoundary() {
      return boundary;
   }

   public void setBoundary(String boundary) {
      this.boundary = boundary;
   }

   public void setParams(HashMap headers) {
      this.params = headers;
   }


   public String getXmlBody() {
      return xmlBody;
   }

   public void setXmlBody(String xmlBody) {
      this.xmlBody = xmlBody;
   }

   public String getJsonBody() {
      return jsonBody;
   }

   public void setJsonBody(String jsonBody) {
      this.jsonBody = jsonBody;
   }

   public String getFilePath() {
      return filePath;
   }

   public void setRequestTag(String requestTag) {
      this.requestTag = requestTag;
   }

   public http_req_method_type getMethodType() {
       return methodType;
   }

   public void setFilePath(String filePath) {
      this.filePath = filePath;
   }


   public int getRequestType() {
      return requestType;
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public ArrayList getAttachments() {
      return attachments;
   }

   public RemoteRequestType getRemoteRequestType() {
      return remoteRequestType;
   }

   public HashMap getParams() {
       return params;
   }

   public String getUrl() {
       return url;
   }
}
