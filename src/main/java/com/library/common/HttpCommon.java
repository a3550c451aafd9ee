package com.library.common;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Every method builds a new client for a single request, so no connections are reused between
 * calls. The status code is never checked, so an error response comes back as a normal body.
 */
public class HttpCommon
{
public HttpEntity postForEntity(URI uri,
                                 Map<String, String> headers,
                                 String jsonRequest)
         throws ClientProtocolException, IOException
 {
   CloseableHttpClient httpClient = HttpClients.createDefault();
   HttpPost httpRequest = new HttpPost(uri); //!< URI scheme, host, path

   // The body is encoded as UTF-8 and marked text/plain. A Content-Type passed in headers is sent
   // in place of that mark.
   httpRequest.setEntity(new StringEntity(jsonRequest, StandardCharsets.UTF_8)); //!< Set the body
   // setHeader replaces any earlier header with the same name, so only the last value for a name
   // is sent.
   headers.forEach( (k, v) -> { httpRequest.setHeader(k, v); } );

   CloseableHttpResponse httpResponse = execute(httpClient, httpRequest);

   // Null when the response has no body, for example on 204.
   return httpResponse.getEntity();
 }

 /**
  * Sends a HTTP post and gets the HTTP string response

  * @param uri NOT NULL
  * @param headers NOT NULL
  * @param jsonRequest NOT NULL -- use an empty JSON string for empty
  * @return resultStr -- response as String
  * @throws ClientProtocolException NOT NULL
  * @throws IOException NOT NULL
  */
 public String postForString(URI uri,
                              Map<String, String> headers,
                              String jsonRequest)
         throws ClientProtocolException, IOException
 {
   CloseableHttpClient httpClient = HttpClients.createDefault();
   HttpPost httpRequest = new HttpPost(uri); //!< URI scheme, host, path

   httpRequest.setEntity(new StringEntity(jsonRequest, StandardCharsets.UTF_8)); //!< Set the body
   headers.forEach( (k, v) -> { httpRequest.setHeader(k, v); } );

   CloseableHttpResponse response = execute(httpClient, httpRequest);

   // A response without a body, such as 204, makes this method throw rather than return null or an
   // empty string.
   if (response.getEntity() == null)
     throw new NullPointerException();

   return EntityUtils.toString(response.getEntity());
 }

 /**
  * Sends a HTTP get and gets the HTTP result response
  *
  * @param uri NOT NULL
  * @param headers NOT NULL
  * @return responseEntity NULLABLE
  * @throws ClientProtocolException NOT NULL
  * @throws IOException NOT NULL
  */
 public HttpEntity getForEntity(URI uri,
                                 Map<String, String> headers)
         throws ClientProtocolException, IOException
 {
   // custom().build() with nothing configured gives the same client as createDefault() in the
   // other methods.
   CloseableHttpClient httpClient = HttpClients.custom().build();
   HttpGet httpRequest = new HttpGet(uri); //!< URI scheme, host, path

   headers.forEach( (k, v) -> { httpRequest.setHeader(k, v); } );

   CloseableHttpResponse httpResponse = execute(httpClient, httpRequest);

   return httpResponse.getEntity();
 }

 /**
  * Sends a HTTP get and gets the HTTP string response
  *
  * @param uri NOT NULL
  * @param headers NOT NULL
  * @return resultStr -- response as String
  * @throws ClientProtocolException NOT NULL
  * @throws IOException NOT NULL
  */
 public String getForString(URI uri,
                             Map<String, String> headers)
         throws ClientProtocolException, IOException
 {
   CloseableHttpClient httpClient = HttpClients.custom().build();
   HttpGet httpRequest = new HttpGet(uri); //!< URI scheme, host, path

   headers.forEach( (k, v) -> { httpRequest.setHeader(k, v); } );

   CloseableHttpResponse response = execute(httpClient, httpRequest);

   // Same rule as postForString: a response without a body throws NullPointerException.
   if (response.getEntity() == null)
     throw new NullPointerException();

   return EntityUtils.toString(response.getEntity());
 }

 /**
  * Sends a HTTP put and gets the HTTP result response
  *
  * @param uri NOT NULL
  * @param headers NOT NULL
  * @param jsonRequest NOT NULL -- use an empty JSON string for empty
  * @return responseEntity NULLABLE
  * @throws ClientProtocolException NOT NULL
  * @throws IOException NOT NULL
  */
 public HttpEntity putForEntity(URI uri, Map<String, String> headers, String jsonRequest)
            throws ClientProtocolException, IOException
 {
   CloseableHttpClient httpClient = HttpClients.createDefault();
   HttpPut httpPut = new HttpPut(uri); //!< URI scheme, host, path

   httpPut.setEntity(new StringEntity(jsonRequest, StandardCharsets.UTF_8)); //!< Set the body
   headers.forEach( (k, v) -> { httpPut.setHeader(k, v); } );

   CloseableHttpResponse response = execute(httpClient, httpPut);

   // Null when the response has no body.
   return response.getEntity();
 }

 /**
  * Sends a HTTP put and gets the HTTP string response
  *
  * @param uri NOT NULL
  * @param headers NOT NULL
  * @param jsonRequest NOT NULL -- use an empty JSON string for empty
  * @return resultStr -- response as String
  * @throws ClientProtocolException NOT NULL
  * @throws IOException NOT NULL
  */
 public String putForString(URI uri,
                             Map<String, String> headers,
                             String jsonRequest)
         throws ClientProtocolException, IOException
 {
   CloseableHttpClient httpClient = HttpClients.createDefault();
   HttpPut httpPut = new HttpPut(uri); //!< URI scheme, host, path

   httpPut.setEntity(new StringEntity(jsonRequest, StandardCharsets.UTF_8)); //!< Set the body
   headers.forEach( (k, v) -> { httpPut.setHeader(k, v); } );

   CloseableHttpResponse response = execute(httpClient, httpPut);

   // A response without a body throws NullPointerException.
   if (response.getEntity() == null)
     throw new NullPointerException();

   return EntityUtils.toString(response.getEntity());
 }

 /**
  * Sends a HTTP delete and gets the HTTP result response
  *
  * @param uri NOT NULL
  * @param headers NOT NULL
  * @return responseEntity NULLABLE
  * @throws ClientProtocolException NOT NULL
  * @throws IOException NOT NULL
  */
 public HttpEntity deleteForEntity(URI uri, Map<String, String> headers)
            throws ClientProtocolException, IOException
 {
   CloseableHttpClient httpClient = HttpClients.custom().build();
   HttpDelete httpRequest = new HttpDelete(uri); //!< URI scheme, host, path

   headers.forEach( (k, v) -> { httpRequest.setHeader(k, v); } );

   CloseableHttpResponse httpResponse = execute(httpClient, httpRequest);

   return httpResponse.getEntity();
 }

 /**
  * Sends a HTTP delete and gets the HTTP string response
  *
  * @param uri NOT NULL
  * @param headers NOT NULL
  * @return resultStr -- response as String
  * @throws ClientProtocolException NOT NULL
  * @throws IOException NOT NULL
  */
 public String deleteForString(URI uri, Map<String, String> headers)
            throws ClientProtocolException, IOException
 {
   CloseableHttpClient httpClient = HttpClients.custom().build();
   HttpDelete httpDelete = new HttpDelete(uri); //!< URI scheme, host, path

   headers.forEach( (k, v) -> { httpDelete.setHeader(k, v); } );

   CloseableHttpResponse response = execute(httpClient, httpDelete);

   // A response without a body throws NullPointerException.
   if (response.getEntity() == null)
     throw new NullPointerException();

   return EntityUtils.toString(response.getEntity());
 }
 /**
  * Sends the request and closes the client, also when the call fails. The response body is first
  * copied into memory, so that it can still be read once the client, and with it the connection,
  * is closed.
  */
 private static CloseableHttpResponse execute(CloseableHttpClient httpClient, HttpUriRequest request)
         throws IOException
 {
   try
   {
     CloseableHttpResponse response = httpClient.execute(request);
     if (response.getEntity() != null)
       response.setEntity(new BufferedHttpEntity(response.getEntity()));
     return response;
   }
   finally
   {
     httpClient.close();
   }
 }
}
