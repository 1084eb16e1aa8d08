/*
 * A single ComponentFactory type whose kind field selects what create builds, with one shared
 * instance per kind in the static fields. The kinds form a dependency chain that create resolves
 * through the container. Kind 1 builds the downloading b_2 from the ComponentRegistry. Kind 0
 * builds c_2 from a Context, a PigeonMessageSender and a b_2. Kind 2 registers a c_2 provider for
 * RecognitionModel. Kind 3 builds MetricsFactory, and kind 4 builds RecognizerFactory from c_2 and
 * MetricsFactory. Any other kind builds RecognizerDependencies from RecognizerFactory and
 * ModelManager.
 */
package lantatec.recognizer;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_digital_ink.R7;
import com.google.android.gms.internal.mlkit_vision_digital_ink.U7;
import com.google.android.gms.internal.mlkit_vision_digital_ink.X7;

import components.ComponentContainer;
import components.ComponentFactory;

import core.ComponentRegistry;
import core.ModelManager;

import ink.RecognitionModel;

import inject.Provider;

import logging.InstanceCache;

import messaging.PigeonMessageSender;

import model.ModelManagerRegistration;

public final class LantaTecComponentFactory implements ComponentFactory {
  /**
   * Selects the branch in create. Values 0 to 4 have their own case, and every other value falls
   * through to the default branch.
   */
  public final int kind;

  public LantaTecComponentFactory(int kind) {
    this.kind = kind;
  }

  /**
   * Only create's switch decides what each constant builds, and the field names do not. For
   * example, value 0 yields a c_2 and value 2 yields a ModelManagerRegistration.
   */
  public static final LantaTecComponentFactory downloadManagerFactory =
      new LantaTecComponentFactory(0);

  public static final LantaTecComponentFactory modelDownloadFactory =
      new LantaTecComponentFactory(1);

  public static final LantaTecComponentFactory statsFactory =
      new LantaTecComponentFactory(2);

  public static final LantaTecComponentFactory loggerFactory =
      new LantaTecComponentFactory(3);

  public static final LantaTecComponentFactory recognizerFactory =
      new LantaTecComponentFactory(4);

  public static final LantaTecComponentFactory dependenciesFactory =
      new LantaTecComponentFactory(5);

  @Override
  public final Object create(ComponentContainer container) {
    switch (this.kind) {
      case 0:
        {
          Context context = (Context) container.get(Context.class);
          PigeonMessageSender executor = new PigeonMessageSender(context);
          // This b_2 is looked up through the ComponentRegistry.getInstance() singleton rather
          // than the container argument, unlike the other dependencies in this method.
          com.google.mlkit.vision.digitalink.downloading.b_2 modelClient =
              (com.google.mlkit.vision.digitalink.downloading.b_2) ComponentRegistry.getInstance()
                  .get(com.google.mlkit.vision.digitalink.downloading.b_2.class);
          return new com.google.mlkit.vision.digitalink.downloading.c_2(context, executor, modelClient);
        }
      case 1:
        {
          ComponentRegistry registry = (ComponentRegistry) container.get(ComponentRegistry.class);
          return new com.google.mlkit.vision.digitalink.downloading.b_2(registry);
        }
      case 2:
        {
          Provider componentProvider =
              container.getProvider(com.google.mlkit.vision.digitalink.downloading.c_2.class);
          // The container is asked for a Provider of c_2 rather than an instance, and the
          // registration ties that provider to RecognitionModel.
          return new ModelManagerRegistration(RecognitionModel.class, componentProvider);
        }
      case 3:
        {
          Class<X7> clazz = X7.class;
          U7 logger;
          // The X7 class lock guards the lazily created shared X7.s cache, so concurrent kind-3
          // creations reuse one InstanceCache. The nested lock on the same class is reentrant and
          // cannot deadlock.
          synchronized (clazz) {
            byte mask = (byte) (1 | 2);
            if (mask != 3) {
              StringBuilder missingFields = new StringBuilder();
              if ((mask & 1) == 0) {
                missingFields.append(" enableFirelog");
              }
              if ((mask & 2) == 0) {
                missingFields.append(" firelogEventType");
              }
              StringBuilder sb = new StringBuilder();
              sb.append("Missing required properties:");
              sb.append(missingFields.toString());
              throw new IllegalStateException(sb.toString());
            }
            R7 options = new R7();
            synchronized (clazz) {
              if (X7.s == null) {
                X7.s = new InstanceCache(2);
              }
              // The U7 logger is obtained from the shared X7.s by passing it a fresh R7 options
              // object.
              logger = (U7) X7.s.m(options);
            }
          }
          return new MetricsFactory(logger);
        }
      case 4:
        {
          return new RecognizerFactory(
              (com.google.mlkit.vision.digitalink.downloading.c_2)
                  container.get(com.google.mlkit.vision.digitalink.downloading.c_2.class),
              (MetricsFactory) container.get(MetricsFactory.class));
        }
      default:
        // Reached by kind 5 and by any other value without its own case.
        return new RecognizerDependencies(
            (RecognizerFactory) container.get(RecognizerFactory.class),
            (ModelManager) container.get(ModelManager.class));
    }
  }
}
