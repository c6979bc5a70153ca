/*
 * Keeps one process-wide connection to a bound service that hands out IBinder objects by integer
 * code. Construction binds the service and blocks the calling thread on a latch until
 * onServiceConnected stores the pool and counts the latch down. If the remote side dies, a death
 * recipient clears the pool and rebinds the same way. queryBinder forwards a code to the remote
 * pool, and BinderPoolImpl is the service-side implementation that maps codes to concrete binders,
 * falling back to BaseProAidlInterface.
 */
package com.quadania.mobileappsdk.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Keep;

import com.quadania.mobileappsdk.aidl.mainpro.BaseProAidlInterface;
import com.quadania.mobileappsdk.aidl.mainpro.MainProHandleRemoteService;
import com.quadania.mobileappsdk.utils.ReflectUtils;
import com.quadania.mobileappsdk.webview.aidl.ForumAidlInterface;

import java.util.concurrent.CountDownLatch;

@Keep
public class RemoteWebBinderPool {
  /**
   * Codes accepted by queryBinder; any other code yields the BaseProAidlInterface fallback.
   */
  public static final int BINDER_WEB_AIDL = 0x01;
  public static final int BINDER_FORUM_WEB_AIDL = 0x02;
  private CountDownLatch mConnectBinderPoolCountDownLatch;
  private IBinderPool mBinderPool;
  private Context mContext;
  private static volatile RemoteWebBinderPool sInstance;

  private ServiceConnection mBinderPoolConnection = new ServiceConnection() {
    @Override public void onServiceConnected(ComponentName name, IBinder service) {
      mBinderPool = IBinderPool.Stub.asInterface(service);
      try {
        // Registers for death notification so binderDied can reconnect; the latch is released even
        // if linking fails.
        mBinderPool.asBinder().linkToDeath(mBinderPoolDeathRecipient, 0);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
      mConnectBinderPoolCountDownLatch.countDown();
    }

    @Override public void onServiceDisconnected(ComponentName name) {

    }
  };

  private IBinder.DeathRecipient mBinderPoolDeathRecipient = new IBinder.DeathRecipient() {
    @Override public void binderDied() {
      mBinderPool.asBinder().unlinkToDeath(mBinderPoolDeathRecipient, 0);
      mBinderPool = null;
      connectBinderPoolService();
    }
  };

  private RemoteWebBinderPool(Context context) {
    // The application context is kept so the singleton holds no Activity alive.
    mContext = context.getApplicationContext();
    connectBinderPoolService();
  }

  public static RemoteWebBinderPool getInstance(Context context) {
    if (sInstance == null) {
      synchronized (RemoteWebBinderPool.class) {
        if (sInstance == null) {
          sInstance = new RemoteWebBinderPool(context);
        }
      }
    }
    return sInstance;
  }

  private synchronized void connectBinderPoolService() {
    // Each attempt gets a new latch, so reconnects after binder death also wait for their own
    // onServiceConnected.
    mConnectBinderPoolCountDownLatch = new CountDownLatch(1);
    Intent service = new Intent(mContext, MainProHandleRemoteService.class);
    mContext.bindService(service, mBinderPoolConnection, Context.BIND_AUTO_CREATE);
    try {
      mConnectBinderPoolCountDownLatch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns null when no pool is connected or the remote call fails.
   */
  public IBinder queryBinder(int binderCode) {
    IBinder binder = null;
    try {
      if (mBinderPool != null) {
        binder = mBinderPool.queryBinder(binderCode);
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return binder;
  }

  @Keep
  public static class BinderPoolImpl extends IBinderPool.Stub {

    private Context context;

    public BinderPoolImpl(Context context) {
      this.context = context;
    }

    @Override public IBinder queryBinder(int binderCode) throws RemoteException {
      IBinder binder = null;
      switch (binderCode) {
        case BINDER_WEB_AIDL:
          try {
            // Loads the interface class by name at run time; if loading or construction throws,
            // the base fallback is used, but an object that is not an IBinder leaves the result
            // null.
            Object o = ReflectUtils.reflect("com.evvenia.gup.aidl.interfaces.MainProAidlInterface")
                .newInstance(context).get();
            if (o instanceof IBinder) binder = (IBinder) o;
          } catch (Exception e) {
            binder = new BaseProAidlInterface(context);
            e.printStackTrace();
          }
          break;
        case BINDER_FORUM_WEB_AIDL:
          try {
            binder = new ForumAidlInterface(context);
          } catch (Throwable e) {
            binder = new BaseProAidlInterface(context);
            e.printStackTrace();
          }
          break;
        default:
          binder = new BaseProAidlInterface(context);
          break;
      }
      return binder;
    }
  }
}
