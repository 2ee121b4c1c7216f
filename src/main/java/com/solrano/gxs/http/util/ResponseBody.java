/*
 * Carries one prepared request from DynamicConstructor and sends it, either asynchronously through
 * run or on the calling thread through anew. run works on a shared thread pool and reports back to
 * an HttpListener through a static Handler, using message codes for start, success, non-200
 * response and I/O failure. Both paths set a JSON content type unless a file is being uploaded,
 * write the body, connect, and read the whole response only for HTTP 200. Each object wraps a
 * single connection, so it serves one send.
 */
package com.solrano.gxs.http.util;

import android.os.Handler;
import android.os.Message;

import com.solrano.gxs.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ResponseBody {
    /**
     * A cached pool reuses idle threads and adds one whenever all are busy, so concurrent requests
     * do not wait for each other.
     */
    public static ExecutorService executorService=Executors.newCachedThreadPool();
    /**
     * These fields are filled by DynamicConstructor.getResponseBody and invoke; file and bodyJson
     * are null when the method has no Body argument.
     */
    Method method;
    Object[] args;
    File file;
    String bodyJson;
    HttpURLConnection httpURLConnection;
    /**
     * Built when the class first loads, so it posts to the Looper of that thread. Codes: 0 succeed
     * with the text, 1 failure after a non-200 status, 2 failure after an IOException, 3 start.
     */
    private static Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    ResultCarrier result= (ResultCarrier) msg.obj;
                    result.listener.succeed(result.result);
                    break;
                case 1:
                    result= (ResultCarrier) msg.obj;
                    result.listener.failure();
                    break;
                case 2:
                    HttpListener httpListener= (HttpListener) msg.obj;
                    httpListener.failure();
                    break;
                case 3:
                    httpListener= (HttpListener) msg.obj;
                    httpListener.start();
                    break;
            }
        }
    };
    /**
     * Order on the worker: content type, start message, body, connect, status, then a success or
     * failure message. The listener is always called through the handler, never on the worker
     * thread.
     */
    public void run(final HttpListener httpListener) {
        executorService.execute(()->{
            try {
                if(file==null){
                    httpURLConnection.setRequestProperty("Content-type", "application/json");
                }
                Message message=handler.obtainMessage();
                message.what=3;
                message.obj=httpListener;
                handler.sendMessage(message);
                writeBody(this);
                httpURLConnection.connect();
                int responseCode = httpURLConnection.getResponseCode();
                Message resultMessage=handler.obtainMessage();
                ResultCarrier resultCarrier=new ResultCarrier();
                resultCarrier.listener=httpListener;
                resultCarrier.responseCode=responseCode;
                try {
                    // Every response waits an extra second after its status arrives and before its
                    // body is read.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = httpURLConnection.getInputStream();
                    String responseText = getString(inputStream);
                    inputStream.close();
                    // Only 200 responses go through the result interceptor; any other status
                    // leaves result null and sends code 1.
                    DynamicConstructor.ResultInterceptors resultInterceptors=DynamicConstructor.dynamicConstructor.getResultInterceptors();
                    if (resultInterceptors!=null){
                        responseText=resultInterceptors.next(responseText,method,args);
                    }
                    resultCarrier.result=responseText;
                    resultMessage.what=0;
                    resultMessage.obj=resultCarrier;
                } else {
                    resultMessage.what=1;
                    resultMessage.obj=resultCarrier;
                }
                httpURLConnection.disconnect();
                handler.sendMessage(resultMessage);
            } catch (IOException e) {
                L.d(e);
                Message message=handler.obtainMessage();
                message.what=2;
                message.obj=httpListener;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Blocks the calling thread and returns the response text for HTTP 200, or null for any other
     * status or an IOException. No listener is called and the result interceptor is skipped.
     */
    public static String anew(ResponseBody responseBody) {
        String responseText=null;
        try {
            if (responseBody.file == null) {
                responseBody.httpURLConnection.setRequestProperty("Content-type", "application/json");
            }
            writeBody(responseBody);
            responseBody.httpURLConnection.connect();
            int responseCode = responseBody.httpURLConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = responseBody.httpURLConnection.getInputStream();
                responseText = getString(inputStream);
                inputStream.close();
            }
            responseBody.httpURLConnection.disconnect();
        } catch (IOException e) {
            L.d(e);
        }
        return responseText;
    }

    /**
     * Sends the Body argument, the JSON string or the file's bytes, as the request body; nothing
     * when the method has none.
     */
    private static void writeBody(ResponseBody responseBody) throws IOException {
        if (responseBody.bodyJson == null && responseBody.file == null) {
            return;
        }
        // Output has to be enabled before getOutputStream is called.
        responseBody.httpURLConnection.setDoOutput(true);
        OutputStream outputStream = responseBody.httpURLConnection.getOutputStream();
        if (responseBody.file == null) {
            outputStream.write(responseBody.bodyJson.getBytes("UTF-8"));
        } else {
            // The file is streamed in 1024-byte chunks, so it never has to fit in memory at once.
            InputStream inputStream = new FileInputStream(responseBody.file);
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            inputStream.close();
        }
        outputStream.close();
    }

    private static String getString(InputStream inputStream) throws IOException {
        byte[] buf = new byte[1024];
        // 先收集全部字节再解码，避免多字节字符被缓冲区截断
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        while (true) {
            int len = inputStream.read(buf);
            if (len == -1) {
                break;
            }
            outputStream.write(buf, 0, len);
        }
        // Decoded with the platform's default charset.
        return new String(outputStream.toByteArray());
    }

    /**
     * Passes the listener and outcome from the worker thread to the handler inside a Message.
     */
    public static class ResultCarrier {
        public int responseCode;
        public String result;
        public HttpListener listener;
    }

    public interface HttpListener {
        void start(); // 开始请求

        void succeed(String result); // 结束

        void failure(); //网络访问错误
    }
}
