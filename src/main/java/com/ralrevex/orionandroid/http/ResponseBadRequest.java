package com.ralrevex.orionandroid.http;

import com.ralrevex.orionandroid.xcore.impl.model.BadRequest;

/** One entry of a failed request's body when the server sends a list of them: the fields of a single BadRequest. */
public class ResponseBadRequest extends BadRequest {
}
