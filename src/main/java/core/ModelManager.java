package core;

import inject.Provider;

import java.util.HashMap;

import model.ModelManagerRegistration;

/** Hands out the model manager registered for a model class. */
public final class ModelManager {
  public final HashMap<Class, Provider> managers = new HashMap<>();

  public ModelManager(ModelManagerRegistration... registrations) {
    for (ModelManagerRegistration r : registrations) {
      managers.put(r.modelClass, r.provider);
    }
  }

  public Object get(Class modelClass) {
    return managers.get(modelClass).get();
  }
}
