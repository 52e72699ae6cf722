/*
 * Wires the app's dependency graph for Dagger Hilt. The root component hands out builders, and an
 * activity-retained component holds one lifecycle object. Activity components expose the set of
 * ViewModel class names plus a factory, and ViewModel components map those names to providers that
 * build each ViewModel with its repository. ActivityCImpl.getInternalFactoryFactory pairs the 14
 * key strings with a ViewModelCBuilder; that builder takes a SavedStateHandle and builds a
 * ViewModelCImpl, whose map supplies the provider for the requested class. The key strings in
 * getViewModelKeys and getHiltViewModelMap and the provider ids must stay in step.
 */
package com.torsaria.app.component;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.torsaria.app.repository.HomeRepository;
import com.torsaria.app.repository.NewsRepository;
import com.torsaria.app.repository.ProfileRepository;
import com.torsaria.app.repository.VideoRepository;
import com.torsaria.app.ui.screen.guide.GuideVm;
import com.torsaria.app.ui.screen.home.HomeViewModel;
import com.torsaria.app.ui.screen.language.LanguageViewModel;
import com.torsaria.app.ui.screen.news.FeedsViewModel;
import com.torsaria.app.ui.screen.news.NewsDetailViewModel;
import com.torsaria.app.ui.screen.news.NewsViewModel;
import com.torsaria.app.ui.screen.profile.MobileViewModel;
import com.torsaria.app.ui.screen.profile.ProfileViewModel;
import com.torsaria.app.ui.screen.reward.RewardViewModel;
import com.torsaria.app.ui.screen.splash.SplashViewModel;
import com.torsaria.app.ui.screen.video.VideoDetailViewModel;
import com.torsaria.app.ui.screen.video.VideoNewsViewMode;
import com.torsaria.app.ui.screen.vlog.VlogListViewModel;
import com.torsaria.app.ui.screen.vlog.VlogViewModel;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import com.torsaria.app.component.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root component that holds the ApplicationContextModule, which ActivityCImpl later reads to
 * obtain the Application.
 */
public final class AppSingletonComponentImpl extends AppSingletonComponent {
  public final ApplicationContextModule applicationContextModule;

  /**
   * Points at this instance so nested builders receive the root component; field initializers run
   * before the constructor body, so it is set before any method can run.
   */
  public final AppSingletonComponentImpl selfComponent =this;

  /**
   * Only stores the module; no child component or provider is created until a builder method is
   * called.
   */
  public AppSingletonComponentImpl(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
  }

  @Override
  public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
    // Each call returns a fresh builder, but that builder's build always throws
    // UnsupportedOperationException, so requesting a service component fails.
    return new ServiceCBuilder(selfComponent);
  }

  @Override
  public void injectNewsApp(NewsApp newsAppParam) {
  }

  /**
   * Collects the SavedStateHandle for one ViewModel's component. build passes whatever handle was
   * last set, or null if savedStateHandle was never called, and HomeViewModel, NewsViewModel and
   * ProfileViewModel then receive that value.
   */
  public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    public final AppSingletonComponentImpl appComponent;

    public final ActivityRetainedCImpl activityRetainedComponent;

    public SavedStateHandle savedStateHandle;

    public ViewModelCBuilder(AppSingletonComponentImpl appComponent,
        ActivityRetainedCImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = handle;
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      return this;
    }

    @Override
    public ViewModelComponent build() {
      return new ViewModelCImpl(appComponent, activityRetainedComponent, savedStateHandle);
    }
  }

  /**
   * Holds the root and retained components for the activity scope;
   * ActivityRetainedCImpl.activityComponentBuilder creates a new one on each call.
   */
  public static final class ActivityCBuilder implements ActivityComponentBuilder {
    public final AppSingletonComponentImpl appComponent;

    public final ActivityRetainedCImpl activityRetainedComponent;

    public Activity activity;

    public ActivityCBuilder(AppSingletonComponentImpl appComponent,
        ActivityRetainedCImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }
  }

  public static final class ServiceCBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    public final AppSingletonComponentImpl appComponent;

    public ServiceCBuilder(AppSingletonComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ServiceCBuilder service(android.app.Service service) {
      return this;
    }

    @Override
    public dagger.hilt.android.components.ServiceComponent build() {
      throw new UnsupportedOperationException("No Hilt services");
    }
  }

  /**
   * Component for one ViewModel creation: owns the SavedStateHandle and the 14 providers that
   * getHiltViewModelMap exposes by class name.
   */
  public static final class ViewModelCImpl extends AppViewModelComponent {
    public final SavedStateHandle savedStateHandle;

    public final AppSingletonComponentImpl appComponent;

    public final ActivityRetainedCImpl activityRetainedComponent;

    public final ViewModelCImpl viewModelCImpl =this;

    public Provider<FeedsViewModel> feedsViewModelProvider;

    public Provider<GuideVm> guideVmProvider;

    public Provider<HomeViewModel> homeViewModelProvider;

    public Provider<LanguageViewModel> languageViewModelProvider;

    public Provider<MobileViewModel> mobileViewModelProvider;

    public Provider<NewsDetailViewModel> newsDetailViewModelProvider;

    public Provider<NewsViewModel> newsViewModelProvider;

    public Provider<ProfileViewModel> profileViewModelProvider;

    public Provider<RewardViewModel> rewardViewModelProvider;

    public Provider<SplashViewModel> splashViewModelProvider;

    public Provider<VideoDetailViewModel> videoDetailViewModelProvider;

    public Provider<VideoNewsViewMode> videoNewsViewModelProvider;

    public Provider<VlogListViewModel> vlogListViewModelProvider;

    public Provider<VlogViewModel> vlogViewModelProvider;

    public ViewModelCImpl(AppSingletonComponentImpl appComponent,
        ActivityRetainedCImpl activityRetainedComponent, SavedStateHandle savedStateHandleParam) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.savedStateHandle = savedStateHandleParam;
      // Each provider's id selects its branch in ViewModelFactoryProvider.get, so id 0 here must
      // match case 0 (FeedsViewModel) there; renumbering one side only would construct the wrong
      // class under a key. Passing viewModelCImpl is the same as passing this, because that field
      // is initialized before the constructor body runs.
      this.feedsViewModelProvider = new ViewModelFactoryProvider<>(appComponent, activityRetainedComponent, viewModelCImpl, 0);
      this.guideVmProvider = new ViewModelFactoryProvider<>(appComponent, activityRetainedComponent, viewModelCImpl, 1);
      this.homeViewModelProvider = new ViewModelFactoryProvider<>(appComponent, activityRetainedComponent, viewModelCImpl, 2);
      this.languageViewModelProvider = new ViewModelFactoryProvider<>(appComponent, activityRetainedComponent, viewModelCImpl, 3);
      this.mobileViewModelProvider = new ViewModelFactoryProvider<>(appComponent, activityRetainedComponent, viewModelCImpl, 4);
      this.newsDetailViewModelProvider = new ViewModelFactoryProvider<>(appComponent, activityRetainedComponent, viewModelCImpl, 5);
      this.newsViewModelProvider = new ViewModelFactoryProvider<>(appComponent, activityRetainedComponent, viewModelCImpl, 6);
      this.profileViewModelProvider = new ViewModelFactoryProvider<>(appComponent, activityRetainedComponent, viewModelCImpl, 7);
      this.rewardViewModelProvider = new ViewModelFactoryProvider<>(appComponent, activityRetainedComponent, viewModelCImpl, 8);
      this.splashViewModelProvider = new ViewModelFactoryProvider<>(appComponent, activityRetainedComponent, viewModelCImpl, 9);
      this.videoDetailViewModelProvider = new ViewModelFactoryProvider<>(appComponent, activityRetainedComponent, viewModelCImpl, 10);
      this.videoNewsViewModelProvider = new ViewModelFactoryProvider<>(appComponent, activityRetainedComponent, viewModelCImpl, 11);
      this.vlogListViewModelProvider = new ViewModelFactoryProvider<>(appComponent, activityRetainedComponent, viewModelCImpl, 12);
      this.vlogViewModelProvider = new ViewModelFactoryProvider<>(appComponent, activityRetainedComponent, viewModelCImpl, 13);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Builds a new immutable map on every call, keyed by fully qualified class name.
      // buildOrThrow throws IllegalArgumentException if two puts share a key, so a new ViewModel
      // needs a distinct string here and in getViewModelKeys; the expected size 14 only presizes
      // the builder.
      ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(14);
      builder.put("com.torsaria.app.ui.screen.news.FeedsViewModel", feedsViewModelProvider);
      builder.put("com.torsaria.app.ui.screen.guide.GuideVm", guideVmProvider);
      builder.put("com.torsaria.app.ui.screen.home.HomeViewModel", homeViewModelProvider);
      builder.put("com.torsaria.app.ui.screen.language.LanguageViewModel", languageViewModelProvider);
      builder.put("com.torsaria.app.ui.screen.profile.MobileViewModel", mobileViewModelProvider);
      builder.put("com.torsaria.app.ui.screen.news.NewsDetailViewModel", newsDetailViewModelProvider);
      builder.put("com.torsaria.app.ui.screen.news.NewsViewModel", newsViewModelProvider);
      builder.put("com.torsaria.app.ui.screen.profile.ProfileViewModel", profileViewModelProvider);
      builder.put("com.torsaria.app.ui.screen.reward.RewardViewModel", rewardViewModelProvider);
      builder.put("com.torsaria.app.ui.screen.splash.SplashViewModel", splashViewModelProvider);
      builder.put("com.torsaria.app.ui.screen.video.VideoDetailViewModel", videoDetailViewModelProvider);
      builder.put("com.torsaria.app.ui.screen.video.VideoNewsViewMode", videoNewsViewModelProvider);
      builder.put("com.torsaria.app.ui.screen.vlog.VlogListViewModel", vlogListViewModelProvider);
      builder.put("com.torsaria.app.ui.screen.vlog.VlogViewModel", vlogViewModelProvider);
      return builder.buildOrThrow();
    }

    /**
     * Creates a ViewModel by numeric id. Nothing is cached, so each get builds a new ViewModel
     * with its own new repository instance.
     */
    public static final class ViewModelFactoryProvider<T> implements Provider<T> {
      public final ViewModelCImpl viewModelCImpl;

      public final int id;

      public ViewModelFactoryProvider(AppSingletonComponentImpl appComponent,
          ActivityRetainedCImpl activityRetainedComponent, ViewModelCImpl viewModelCImpl,
          int id) {
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Cases read savedStateHandle from the owning ViewModelCImpl, so ViewModels built from one
        // component share its handle. For example, id 6 builds NewsViewModel with a new
        // NewsRepository and that handle.
        switch (id) {
          case 0: // com.torsaria.app.ui.screen.news.FeedsViewModel 
          return (T) new FeedsViewModel(new NewsRepository());

          case 1: // com.torsaria.app.ui.screen.guide.GuideVm 
          return (T) new GuideVm(new HomeRepository());

          case 2: // com.torsaria.app.ui.screen.home.HomeViewModel 
          return (T) new HomeViewModel(new HomeRepository(), viewModelCImpl.savedStateHandle);

          case 3: // com.torsaria.app.ui.screen.language.LanguageViewModel 
          return (T) new LanguageViewModel(new HomeRepository());

          case 4: // com.torsaria.app.ui.screen.profile.MobileViewModel 
          return (T) new MobileViewModel();

          case 5: // com.torsaria.app.ui.screen.news.NewsDetailViewModel 
          return (T) new NewsDetailViewModel(new NewsRepository());

          case 6: // com.torsaria.app.ui.screen.news.NewsViewModel 
          return (T) new NewsViewModel(new NewsRepository(), viewModelCImpl.savedStateHandle);

          case 7: // com.torsaria.app.ui.screen.profile.ProfileViewModel 
          return (T) new ProfileViewModel(new ProfileRepository(), viewModelCImpl.savedStateHandle);

          case 8: // com.torsaria.app.ui.screen.reward.RewardViewModel 
          return (T) new RewardViewModel();

          case 9: // com.torsaria.app.ui.screen.splash.SplashViewModel 
          return (T) new SplashViewModel(new HomeRepository());

          case 10: // com.torsaria.app.ui.screen.video.VideoDetailViewModel 
          return (T) new VideoDetailViewModel(new NewsRepository());

          case 11: // com.torsaria.app.ui.screen.video.VideoNewsViewMode 
          return (T) new VideoNewsViewMode(new VideoRepository());

          case 12: // com.torsaria.app.ui.screen.vlog.VlogListViewModel 
          return (T) new VlogListViewModel();

          case 13: // com.torsaria.app.ui.screen.vlog.VlogViewModel 
          return (T) new VlogViewModel();

          // Any id outside 0 to 13 lands here and throws AssertionError carrying the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Activity-retained scope: it creates activity component builders and supplies a single
   * lifecycle object for everything built under it.
   */
  public static final class ActivityRetainedCImpl extends AppActivityRetainedComponent {
    public final AppSingletonComponentImpl appComponent;

    public final ActivityRetainedCImpl activityRetainedCImpl =this;

    public Provider lifecycleProvider;

    public ActivityRetainedCImpl(AppSingletonComponentImpl appComponent) {
      this.appComponent = appComponent;
      Provider switchingProvider = new SwitchingProvider<>(appComponent, this, 0);
      // Wraps the provider so the lifecycle is created only once
      this.lifecycleProvider = DoubleCheck.provider(switchingProvider);
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(appComponent, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Every call on the same component returns the same RetainedLifecycleImpl, so all callers
      // observe one lifecycle; the cast is needed because lifecycleProvider is a raw Provider.
      return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }

    /**
     * Constructs a new RetainedLifecycleImpl on each get; the DoubleCheck wrapper in the
     * constructor above is what limits this to one instance.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public SwitchingProvider(AppSingletonComponentImpl appComponent,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        return (T) new RetainedLifecycleImpl();
      }
    }
  }

  /**
   * Activity-scoped component that ties ViewModel creation to the retained component it was built
   * from.
   */
  public static final class ActivityCImpl extends AppActivityComponent {
    public final AppSingletonComponentImpl appComponent;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public ActivityCImpl(AppSingletonComponentImpl appComponent,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public void injectGuideActivity(GuideActivity guideActivity) {
    }

    @Override
    public void injectVlogActivity(VlogActivity vlogActivity) {
    }

    @Override
    public void injectSettingLanguageActivity(SettingLanguageActivity settingLanguageActivity) {
    }

    @Override
    public void injectOtherLoginActivity(OtherLoginActivity otherLoginActivity) {
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
    }

    @Override
    public void injectSettingActivity(SettingActivity settingActivity) {
    }

    @Override
    public void injectHomeActivity(HomeActivity homeActivity) {
    }

    @Override
    public void injectVideoDetailActivity(VideoDetailActivity videoDetailActivity) {
    }

    @Override
    public void injectNewsDetailActivity(NewsDetailActivity newsDetailActivity) {
    }

    @Override
    public void injectChangeLanguageActivity(ChangeLanguageActivity changeLanguageActivity) {
    }

    @Override
    public ViewModelComponentBuilder viewModelComponentBuilder() {
      // Each call returns a new builder bound to this activity's retained component, so ViewModels
      // built through it share the root and retained components but each gets its own
      // ViewModelCImpl.
      return new ViewModelCBuilder(appComponent, activityRetainedCImpl);
    }

    @Override
    public Set<String> getViewModelKeys() {
      // The first six keys are set directly and these eight are copied into positions 6 to 13,
      // giving 14 entries in provider-id order; for example keys[6] becomes NewsViewModel,
      // matching id 6.
      String[] remainingKeys = {"com.torsaria.app.ui.screen.news.NewsViewModel",
          "com.torsaria.app.ui.screen.profile.ProfileViewModel",
          "com.torsaria.app.ui.screen.reward.RewardViewModel",
          "com.torsaria.app.ui.screen.splash.SplashViewModel",
          "com.torsaria.app.ui.screen.video.VideoDetailViewModel",
          "com.torsaria.app.ui.screen.video.VideoNewsViewMode",
          "com.torsaria.app.ui.screen.vlog.VlogListViewModel", "com.torsaria.app.ui.screen.vlog.VlogViewModel"};
      Object[] keys = new Object[14];
      keys[0] = "com.torsaria.app.ui.screen.news.FeedsViewModel";
      keys[1] = "com.torsaria.app.ui.screen.guide.GuideVm";
      keys[2] = "com.torsaria.app.ui.screen.home.HomeViewModel";
      keys[3] = "com.torsaria.app.ui.screen.language.LanguageViewModel";
      keys[4] = "com.torsaria.app.ui.screen.profile.MobileViewModel";
      keys[5] = "com.torsaria.app.ui.screen.news.NewsDetailViewModel";
      // The count 8 must equal remainingKeys.length. Extra strings in remainingKeys would be
      // dropped silently, and fewer strings would make arraycopy throw
      // ArrayIndexOutOfBoundsException.
      System.arraycopy(remainingKeys, 0, keys, 6, 8);
      // ImmutableSet.copyOf drops repeated strings, so a duplicate key would shrink the set
      // silently. The raw cast to Set<String> holds because every element is a String literal.
      return (Set) ImmutableSet.copyOf(keys);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getInternalFactoryFactory() {
      // Resolves the Application from the module's context. requireNonNull throws
      // NullPointerException with the given message if it is null, so a missing Application fails
      // here before any factory is built.
      Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
      Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
      Set<String> viewModelKeys = getViewModelKeys();
      // The factory receives a fresh builder along with the key set; it uses the keys to decide
      // which ViewModel classes it serves and the builder to create their components.
      ViewModelCBuilder viewModelCBuilder = new ViewModelCBuilder(appComponent, activityRetainedCImpl);
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, viewModelCBuilder);
    }
  }
}
