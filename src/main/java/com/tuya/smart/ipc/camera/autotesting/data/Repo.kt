package com.tuya.smart.ipc.camera.autotesting.data

/** One repository of each kind, shared by the program list and the case lists. */
object Repo {
    val localRepo: IRepo = LocalRepo()
    val remoteRepo: IRepo = RemoteRepo()
}
