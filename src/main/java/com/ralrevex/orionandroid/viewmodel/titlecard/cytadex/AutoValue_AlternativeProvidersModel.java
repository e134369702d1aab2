package com.ralrevex.orionandroid.viewmodel.titlecard.cytadex;

import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_AlternativeProvidersModel extends AlternativeProvidersModel {

  @androidx.annotation.Nullable
  private final String providerId;

  private final int type;

  @androidx.annotation.Nullable
  private final String itemId;

  @androidx.annotation.Nullable
  private final String logoUrl;

  @androidx.annotation.Nullable
  private final String providerName;

  private AutoValue_AlternativeProvidersModel(
      @androidx.annotation.Nullable String providerId,
      int type,
      @androidx.annotation.Nullable String itemId,
      @androidx.annotation.Nullable String logoUrl,
      @androidx.annotation.Nullable String providerName) {
    this.providerId = providerId;
    this.type = type;
    this.itemId = itemId;
    this.logoUrl = logoUrl;
    this.providerName = providerName;
  }

  @androidx.annotation.Nullable
  @Override
  public String getProviderId() {
    return providerId;
  }

  @Override
  public int getType() {
    return type;
  }

  @androidx.annotation.Nullable
  @Override
  public String getItemId() {
    return itemId;
  }

  @androidx.annotation.Nullable
  @Override
  public String getLogoUrl() {
    return logoUrl;
  }

  @androidx.annotation.Nullable
  @Override
  public String getProviderName() {
    return providerName;
  }

  @Override
  public String toString() {
    return "AlternativeProvidersModel{"
        + "providerId=" + providerId + ", "
        + "type=" + type + ", "
        + "itemId=" + itemId + ", "
        + "logoUrl=" + logoUrl + ", "
        + "providerName=" + providerName
        + "}";
  }

  @Override
  public boolean equals(@androidx.annotation.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AlternativeProvidersModel) {
      AlternativeProvidersModel that = (AlternativeProvidersModel) o;
      return (this.providerId == null ? that.getProviderId() == null : this.providerId.equals(that.getProviderId()))
          && this.type == that.getType()
          && (this.itemId == null ? that.getItemId() == null : this.itemId.equals(that.getItemId()))
          && (this.logoUrl == null ? that.getLogoUrl() == null : this.logoUrl.equals(that.getLogoUrl()))
          && (this.providerName == null ? that.getProviderName() == null : this.providerName.equals(that.getProviderName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (providerId == null) ? 0 : providerId.hashCode();
    h$ *= 1000003;
    h$ ^= type;
    h$ *= 1000003;
    h$ ^= (itemId == null) ? 0 : itemId.hashCode();
    h$ *= 1000003;
    h$ ^= (logoUrl == null) ? 0 : logoUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (providerName == null) ? 0 : providerName.hashCode();
    return h$;
  }

  static final class Builder extends AlternativeProvidersModel.Builder {
    private String providerId;
    private int type;
    private String itemId;
    private String logoUrl;
    private String providerName;
    private byte set$0;
    Builder() {
    }
    @Override
    public AlternativeProvidersModel.Builder setProviderId(String providerId) {
      this.providerId = providerId;
      return this;
    }
    @Override
    public AlternativeProvidersModel.Builder setType(int type) {
      this.type = type;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public AlternativeProvidersModel.Builder setItemId(String itemId) {
      this.itemId = itemId;
      return this;
    }
    @Override
    public AlternativeProvidersModel.Builder setLogoUrl(String logoUrl) {
      this.logoUrl = logoUrl;
      return this;
    }
    @Override
    public AlternativeProvidersModel.Builder setProviderName(String providerName) {
      this.providerName = providerName;
      return this;
    }
    @Override
    public AlternativeProvidersModel build() {
      if (set$0 != 1) {
        String missing = " type";
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_AlternativeProvidersModel(
          this.providerId,
          this.type,
          this.itemId,
          this.logoUrl,
          this.providerName);
    }
  }

}
