package localstorage.bridge

/**
 * 默认使用 PreferenceLocalStorage 存储
 */
class DefaultLocalStorageHandler : LocalStorageHandler(PreferenceLocalStorage())
