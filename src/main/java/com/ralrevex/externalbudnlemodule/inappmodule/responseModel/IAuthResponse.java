package com.ralrevex.externalbudnlemodule.inappmodule.responseModel;

public interface IAuthResponse {
    String getFlowType();
}
