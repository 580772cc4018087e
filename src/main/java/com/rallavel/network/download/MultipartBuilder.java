/*
 * Assembles OkHttp multipart form bodies for the upload calls in RetrofitHttp. The single-file
 * builders take a ready RequestBody. The list builders wrap each file in an UploadFileRequestBody
 * bound to the shared FileUploadObserver, so written bytes can be reported as progress. Plain
 * uploads use the part name "files", and the list builders assign "bigFile", "middleFile" and
 * "smallFile" by position; each builder sets the FORM type before build.
 */
package com.rallavel.network.download;

import com.rallavel.utils.StringUtils;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class MultipartBuilder {

  public static MultipartBody fileToMultipartBody(File file, String model, RequestBody requestBody) {
    MultipartBody.Builder builder = new MultipartBody.Builder();

    // The model field is added only when it is non-empty; with an empty model the body holds just
    // the file part.
    if (!StringUtils.isEmpty(model)) {
      builder.addFormDataPart("model", model);
    }
    builder.addFormDataPart("files", file.getName(), requestBody);
    builder.setType(MultipartBody.FORM);
    return builder.build();
  }

  public static MultipartBody fileToMultipartBody2(File file, File zoomFile, String model, RequestBody requestBody) {
    MultipartBody.Builder builder = new MultipartBody.Builder();
    // The small part streams zoomFile with the same content type as requestBody.
    builder.addFormDataPart("bigFile", file.getName(), requestBody);
    builder.addFormDataPart("smallFile", zoomFile.getName(),
        RequestBody.create(requestBody.contentType(), zoomFile));
    builder.setType(MultipartBody.FORM);
    return builder.build();
  }

  /**
   * Sends the file with fixed metadata fields: channel is always "2", and token, loginCode, sign,
   * timeStamp and version are passed through as given.
   */
  public static MultipartBody fileToPhotoBody(File file, String type, String token, String loginCode, String sign, String version, String timeStamp, RequestBody requestBody) {
    MultipartBody.Builder builder = new MultipartBody.Builder();
    builder.addFormDataPart("file", file.getName(), requestBody);
    builder.addFormDataPart("type", type);
    builder.addFormDataPart("channel", "2");
    builder.addFormDataPart("token", token);
    builder.addFormDataPart("loginCode", loginCode);
    builder.addFormDataPart("sign", sign);
    builder.addFormDataPart("timeStamp", timeStamp);
    builder.addFormDataPart("v", version);
    builder.setType(MultipartBody.FORM);
    return builder.build();
  }

  // 發送多個文件和model
  public static MultipartBody filesToMultipartBody(List<File> files, String model,
      FileUploadObserver<ResponseBody> fileUploadObserver) {
    MultipartBody.Builder builder = new MultipartBody.Builder();
    // Unlike fileToMultipartBody, this adds model even when it is empty.
    builder.addFormDataPart("model", model);
    //创建RequestBody，把上传的文件放入
    for (int i = 0; i < files.size(); i++) {
      // These setters run while the body is being built, before any upload starts, so after the
      // loop the observer holds countSize = current = files.size(), for example 3 and 3 for three
      // files.
      fileUploadObserver.setCountSize(files.size());
      fileUploadObserver.setCurrent(i + 1);
      // Each file gets its own request body, but all of them share one observer, so their progress
      // reports reach the same callback.
      UploadFileRequestBody uploadFileRequestBody = new UploadFileRequestBody(files.get(i),
          fileUploadObserver);
      builder.addFormDataPart("files", files.get(i)
          .getName(), uploadFileRequestBody);
    }
    builder.setType(MultipartBody.FORM);
    return builder.build();
  }

  public static MultipartBody filesToMultipartBody2(List<File> files, String model,
      FileUploadObserver<ResponseBody> fileUploadObserver) {
    MultipartBody.Builder builder = new MultipartBody.Builder();
    //创建RequestBody，把上传的文件放入
    for (int i = 0; i < files.size(); i++) {
      fileUploadObserver.setCountSize(files.size());
      fileUploadObserver.setCurrent(i + 1);
      UploadFileRequestBody uploadFileRequestBody = new UploadFileRequestBody(files.get(i),
          fileUploadObserver);
      // Position decides the field: index 0 becomes bigFile and index 1 becomes smallFile. The
      // model argument and any entries after index 1 are not added to the body. An empty list
      // leaves no parts, and OkHttp's build then throws IllegalStateException.
      if (i == 0) {
        builder.addFormDataPart("bigFile", files.get(i)
            .getName(), uploadFileRequestBody);
      } else if (i == 1) {
        builder.addFormDataPart("smallFile", files.get(i)
            .getName(), uploadFileRequestBody);
      }
    }
    builder.setType(MultipartBody.FORM);
    return builder.build();
  }

  public static MultipartBody filesToMultipartBody3(List<File> files, String model,
      FileUploadObserver<ResponseBody> fileUploadObserver) {
    MultipartBody.Builder builder = new MultipartBody.Builder();
    //创建RequestBody，把上传的文件放入
    for (int i = 0; i < files.size(); i++) {
      fileUploadObserver.setCountSize(files.size());
      fileUploadObserver.setCurrent(i + 1);
      UploadFileRequestBody uploadFileRequestBody = new UploadFileRequestBody(files.get(i),
          fileUploadObserver);
      // Same mapping with three slots: index 0 is bigFile, 1 is middleFile and 2 is smallFile.
      if (i == 0) {
        builder.addFormDataPart("bigFile", files.get(i)
            .getName(), uploadFileRequestBody);
      } else if (i == 1) {
        builder.addFormDataPart("middleFile", files.get(i)
            .getName(), uploadFileRequestBody);
      } else if (i == 2) {
        builder.addFormDataPart("smallFile", files.get(i)
            .getName(), uploadFileRequestBody);
      }
    }
    builder.setType(MultipartBody.FORM);
    return builder.build();
  }
}
