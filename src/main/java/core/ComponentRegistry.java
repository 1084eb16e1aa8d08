/*
 * Acts as a lazy registry. The constructor seeds the context and the registry itself as ready
 * components and registers a factory for each recognizer class. get builds a missing component
 * once through its factory, passing itself so that factories can fetch their own dependencies, and
 * then caches the result. The static instance is whichever registry initialize made last, so
 * getInstance returns null before the first initialize.
 */
package core;

import android.content.Context;

import com.google.mlkit.vision.digitalink.downloading.b_2;
import com.google.mlkit.vision.digitalink.downloading.c_2;

import components.ComponentContainer;
import components.ComponentFactory;

import inject.Provider;

import java.util.HashMap;

import lantatec.recognizer.LantaTecComponentFactory;
import lantatec.recognizer.MetricsFactory;
import lantatec.recognizer.RecognizerDependencies;
import lantatec.recognizer.RecognizerFactory;

import model.ModelManagerRegistration;

/** Builds each registered component once, on first request, and hands the same one on after. */
public final class ComponentRegistry implements ComponentContainer {
  private static ComponentRegistry instance;

  public final HashMap<Class, ComponentFactory> factories = new HashMap<>();
  public final HashMap<Class, Object> components = new HashMap<>();

  public ComponentRegistry(Context context) {
    components.put(Context.class, context);
    components.put(ComponentRegistry.class, this);
    factories.put(c_2.class, LantaTecComponentFactory.downloadManagerFactory);
    factories.put(b_2.class, LantaTecComponentFactory.modelDownloadFactory);
    factories.put(ModelManagerRegistration.class, LantaTecComponentFactory.statsFactory);
    factories.put(MetricsFactory.class, LantaTecComponentFactory.loggerFactory);
    factories.put(RecognizerFactory.class, LantaTecComponentFactory.recognizerFactory);
    factories.put(RecognizerDependencies.class, LantaTecComponentFactory.dependenciesFactory);
    // This factory first resolves ModelManagerRegistration through the registry, so that component
    // is built or reused before the manager is made.
    factories.put(ModelManager.class,
        c -> new ModelManager((ModelManagerRegistration) c.get(ModelManagerRegistration.class)));
  }

  /** Makes a registry for context the shared one. */
  public static synchronized ComponentRegistry initialize(Context context) {
    instance = new ComponentRegistry(context);
    return instance;
  }

  public static synchronized ComponentRegistry getInstance() {
    return instance;
  }

  @Override
  public synchronized Object get(Class type) {
    // A stored null can't be told from a missing entry, so a factory that returns null is run
    // again on the next get.
    Object component = components.get(type);
    if (component == null) {
      // If a class has neither a component nor a factory, factories.get returns null and create
      // throws NullPointerException. Because synchronized locks are reentrant, a factory may call
      // get for its dependencies on the same thread.
      component = factories.get(type).create(this);
      components.put(type, component);
    }
    return component;
  }

  @Override
  public Provider getProvider(Class type) {
    // The lookup is deferred until the provider's get is called, and the component is built then
    // if it is still missing.
    return () -> get(type);
  }
}
