package model;

import inject.Provider;

/** Names the provider of the manager for one model class. */
public final class ModelManagerRegistration {
  public final Class modelClass;
  public final Provider provider;

  public ModelManagerRegistration(Class modelClass, Provider provider) {
    this.modelClass = modelClass;
    this.provider = provider;
  }
}
