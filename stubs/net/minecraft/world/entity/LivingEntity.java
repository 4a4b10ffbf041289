/* Stand-in for Minecraft's LivingEntity (host API, not the mod): health, attributes, armour, damage and death, effects, equipment, item use, swinging, and walking, swimming and jumping movement. */
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;
    protected boolean dead;
    public int deathTime;
    public int hurtTime;
    public int invulnerableTime;
    private float lastHurt;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    public float xxa;
    public float yya;
    public float zza;
    protected boolean jumping;
    private float speed;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    public boolean swinging;
    public int swingTime;
    private int swingDuration = 6;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
        refreshDimensions();
    }

    /** Max health 20, no knockback resistance, movement speed 0.7, no armour. */
    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR);
    }

    // ---- size ----

    @Override
    public EntityDimensions getDimensions(Pose pose) { return getDefaultDimensions(pose); }

    protected EntityDimensions getDefaultDimensions(Pose pose) { return getType().getDimensions(); }

    // ---- attributes and health ----

    public AttributeMap getAttributes() { return attributes; }

    /** Null when the type has no such attribute. */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }

    public float getHealth() { return health; }

    /** Kept within 0 and the max health. */
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public void heal(float amount) {
        if (health > 0.0F) setHealth(health + amount);
    }

    public boolean isDeadOrDying() { return health <= 0.0F; }

    @Override
    public boolean isAlive() { return !isRemoved() && health > 0.0F; }

    /** The ARMOR attribute plus the armour the worn and held items give in their slots, rounded down. */
    public int getArmorValue() {
        double armor = getAttributeValue(Attributes.ARMOR);
        for (EquipmentSlot slot : EquipmentSlot.values())
            armor += getItemBySlot(slot).getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).total(Attributes.ARMOR, slot);
        return Mth.floor(armor);
    }

    // ---- damage and death ----

    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }

    public void setLastHurtByMob(LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = tickCount;
    }

    /**
     * Fire-immune entities ignore fire. For 10 ticks after a hit the entity is invulnerable: a
     * further hit only deals what it exceeds the last one by (unless its type bypasses
     * invulnerability). Armour (unless the type bypasses it) takes 4% per point, up to 80%. Posts
     * LivingDamageEvent, knocks the entity away from the direct attacker (not on the excess of a
     * repeated hit), lowers health, and calls die when it reaches 0.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isRemoved() || isDeadOrDying()) return false;
        if (fireImmune() && source.is(DamageTypeTags.IS_FIRE)) return false;
        boolean repeated = invulnerableTime > 10 && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
        if (repeated) {
            if (amount <= lastHurt) return false;
            float excess = amount - lastHurt;
            this.lastHurt = amount;
            amount = excess;
        } else {
            this.lastHurt = amount;
            this.invulnerableTime = 20;
        }
        if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) amount *= 1.0F - Math.min(20, getArmorValue()) / 25.0F;
        LivingDamageEvent.BUS.post(new LivingDamageEvent(this, source));
        if (source.getEntity() instanceof LivingEntity attacker && attacker != this) setLastHurtByMob(attacker);
        Entity direct = source.getDirectEntity();
        if (!repeated && direct != null && direct != this) knockback(0.4D, direct.getX() - getX(), direct.getZ() - getZ(), source, amount);
        this.hurtTime = 10;
        setHealth(health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    /**
     * Pushes the entity away from the direction (x, z) by strength, less its knockback resistance,
     * lifting it off the ground.
     */
    public void knockback(double strength, double x, double z, DamageSource source, float amount) {
        AttributeInstance resistance = getAttribute(Attributes.KNOCKBACK_RESISTANCE);
        strength *= 1.0D - (resistance == null ? 0.0D : resistance.getValue());
        if (strength <= 0.0D || x * x + z * z < 1.0E-5D) return;
        Vec3 push = new Vec3(x, 0.0D, z).normalize().scale(strength);
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(motion.x / 2.0D - push.x, onGround() ? Math.min(0.4D, motion.y / 2.0D + strength) : motion.y, motion.z / 2.0D - push.z);
    }

    /** Below the world a living entity takes 4 damage a tick instead of vanishing. */
    @Override
    protected void onBelowWorld() {
        if (level() instanceof ServerLevel server) hurtServer(server, damageSources().fellOutOfWorld(), 4.0F);
    }

    /** ceil(distance - 3) times the multiplier, as fall damage. */
    @Override
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        int damage = Mth.ceil((fallDistance - 3.0D) * multiplier);
        return damage > 0 && level() instanceof ServerLevel server && hurtServer(server, source, damage);
    }

    /** Posts LivingDeathEvent and on the server drops the loot table, equipment and (when a player killed it) experience. */
    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        LivingDeathEvent.BUS.post(new LivingDeathEvent(this, source));
        this.dead = true;
        if (level() instanceof ServerLevel server) {
            boolean byPlayer = source.getEntity() instanceof Player;
            dropFromLootTable(server, source, byPlayer);
            dropCustomDeathLoot(server, source, byPlayer);
            int xp = getExperienceReward(server, source.getEntity());
            if (xp > 0 && byPlayer) server.addFreshEntity(new ExperienceOrb(server, getX(), getY(), getZ(), xp));
        }
    }

    /** A dead body is removed after 20 ticks; a player's stays until it respawns. */
    protected void tickDeath() {
        if (++deathTime >= 20 && !isRemoved() && !(this instanceof Player)) discard();
    }

    protected int getExperienceReward(ServerLevel level, Entity killer) { return 0; }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean byPlayer) {
    }

    /** The type's own table (entities/<path>). */
    public Optional<ResourceKey<LootTable>> getLootTable() { return getType().getDefaultLootTable(); }

    protected void dropFromLootTable(ServerLevel level, DamageSource source, boolean byPlayer) {
        getLootTable().ifPresent(key -> dropFromLootTable(level, source, byPlayer, key));
    }

    /** Rolls the table and drops each stack through spawnAtLocation. */
    protected void dropFromLootTable(ServerLevel level, DamageSource source, boolean byPlayer, ResourceKey<LootTable> key) {
        for (ItemStack stack : level.getServer().reloadableRegistries().getLootTable(key).getRandomItems(getRandom()))
            spawnAtLocation(level, stack);
    }

    protected SoundEvent getHurtSound(DamageSource source) { return null; }

    protected SoundEvent getDeathSound() { return null; }

    protected float getSoundVolume() { return 1.0F; }

    // ---- effects ----

    /** Adds the effect, or strengthens or lengthens the running one; false when nothing changed. */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance running = activeEffects.get(effect.getEffect());
        boolean changed;
        if (running == null) {
            activeEffects.put(effect.getEffect(), new MobEffectInstance(effect));
            changed = true;
        } else {
            changed = running.update(effect);
        }
        updateEffectModifiers();
        return changed;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }

    /**
     * Regeneration heals 1 every 50 ticks (halved per amplifier level); the effects then count
     * down and the finished ones end.
     */
    protected void tickEffects() {
        if (activeEffects.isEmpty()) return;
        MobEffectInstance regeneration = activeEffects.get(MobEffects.REGENERATION);
        if (regeneration != null) {
            int interval = Math.max(1, 50 >> regeneration.getAmplifier());
            if (regeneration.getDuration() % interval == 0) heal(1.0F);
        }
        if (activeEffects.values().removeIf(effect -> !effect.tick())) updateEffectModifiers();
    }

    /** Slowness takes 15% movement speed per level, weakness 4 attack damage per level. */
    private void updateEffectModifiers() {
        AttributeInstance speed = getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) {
            MobEffectInstance slowness = activeEffects.get(MobEffects.SLOWNESS);
            speed.setEffectModifier(0.0D, slowness == null ? 1.0D : 1.0D - 0.15D * (slowness.getAmplifier() + 1));
        }
        AttributeInstance damage = getAttribute(Attributes.ATTACK_DAMAGE);
        if (damage != null) {
            MobEffectInstance weakness = activeEffects.get(MobEffects.WEAKNESS);
            damage.setEffectModifier(weakness == null ? 0.0D : -4.0D * (weakness.getAmplifier() + 1), 1.0D);
        }
    }

    // ---- equipment ----

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** The slot the item is worn in (its equippable component), otherwise the main hand. */
    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        return equippable != null ? equippable.slot() : EquipmentSlot.MAINHAND;
    }

    // ---- item use ----

    /** Starts using the stack in the hand for its use duration; the host finishes it when the time runs out. */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        this.useItem = stack;
        this.usedHand = hand;
        this.useItemRemaining = stack.getUseDuration(this);
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }

    public ItemStack getUseItem() { return useItem; }

    /** Lets go early: the item's releaseUsing gets the ticks left while it is still the use item, then the use stops. */
    public void releaseUsingItem() {
        if (isUsingItem()) {
            useItem.releaseUsing(level(), this, useItemRemaining);
            stopUsingItem();
        }
    }

    public void stopUsingItem() {
        this.useItem = ItemStack.EMPTY;
        this.useItemRemaining = 0;
    }

    /** Counts the use down; at zero the item's finishUsingItem result goes back into the hand. A stack no longer in the hand stops the use. */
    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        if (getItemInHand(usedHand) != useItem) {
            stopUsingItem();
            return;
        }
        if (--useItemRemaining <= 0) {
            ItemStack stack = useItem;
            InteractionHand hand = usedHand;
            stopUsingItem();
            ItemStack result = stack.finishUsingItem(level(), this);
            if (result != stack) setItemInHand(hand, result);
        }
    }

    // ---- swinging ----

    public void swing(InteractionHand hand, SwingAnimation animation) {
        this.swinging = true;
        this.swingTime = 0;
        this.swingDuration = Math.max(1, animation.duration());
        this.swingingArm = hand;
    }

    public void swing(InteractionHand hand) { swing(hand, SwingAnimation.DEFAULT); }

    /** Progress of the current arm swing from 0 to 1 (0 when not swinging). */
    public float getSwingAnimation(float partialTick) {
        return swinging ? Math.min(1.0F, (swingTime + partialTick) / swingDuration) : 0.0F;
    }

    // ---- movement ----

    public float getSpeed() { return speed; }

    public void setSpeed(float speed) { this.speed = speed; }

    public void setXxa(float xxa) { this.xxa = xxa; }

    public void setZza(float zza) { this.zza = zza; }

    public void setJumping(boolean jumping) { this.jumping = jumping; }

    protected float getJumpPower() { return 0.42F; }

    /** Upward motion of the jump power; a sprinting jump also goes forward. */
    protected void jumpFromGround() {
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(motion.x, Math.max(getJumpPower(), motion.y), motion.z);
        if (isSprinting()) {
            float yaw = getYRot() * Mth.PI / 180.0F;
            push(-Mth.sin(yaw) * 0.2D, 0.0D, Mth.cos(yaw) * 0.2D);
        }
        setOnGround(false);
    }

    /**
     * In water or lava: accelerate 0.1 (lava 0.05) times the input, sink 0.02 and keep 80% (lava
     * 50%) of the motion. On land: accelerate 0.2 times the input (0.04 in the air), fall 0.08 a
     * tick (levitation lifts instead), and keep 54.6% of horizontal motion on the ground and 91% in
     * the air, and 98% vertically. A mob's forward input is its speed, so it walks at about twice
     * its speed per tick.
     */
    public void travel(Vec3 input) {
        boolean gravity = !isNoGravity();
        if (isInWater() || isInLava()) {
            boolean lava = !isInWater();
            moveRelative(lava ? 0.05F : 0.1F, input);
            move(MoverType.SELF, getDeltaMovement());
            Vec3 m = getDeltaMovement().scale(lava ? 0.5D : 0.8D);
            setDeltaMovement(m.x, gravity ? m.y - 0.02D : m.y, m.z);
            return;
        }
        boolean grounded = onGround();
        moveRelative(grounded ? 0.2F : 0.04F, input);
        move(MoverType.SELF, getDeltaMovement());
        Vec3 m = getDeltaMovement();
        double y = m.y;
        MobEffectInstance levitation = getEffect(MobEffects.LEVITATION);
        if (levitation != null) y += (0.05D * (levitation.getAmplifier() + 1) - y) * 0.2D;
        else if (gravity && !onGround()) y -= 0.08D;
        double friction = grounded ? 0.546D : 0.91D;
        setDeltaMovement(m.x * friction, y * 0.98D, m.z * friction);
    }

    /**
     * The mob's AI on the server, jumping (or swimming up), travel by the movement inputs, then
     * pushing against other entities.
     */
    public void aiStep() {
        if (!level().isClientSide()) serverAiStep();
        if (jumping) {
            if (isInWater() || isInLava()) push(0.0D, 0.04D, 0.0D);
            else if (onGround()) jumpFromGround();
        }
        travel(new Vec3(xxa, yya, zza));
        if (!level().isClientSide()) pushEntities();
    }

    /** The mob's thinking on the server; plain living entities have none. */
    protected void serverAiStep() {
    }

    protected void pushEntities() {
        for (Entity entity : level().getEntities(this, getBoundingBox(), Entity::isPushable)) doPush(entity);
    }

    protected void doPush(Entity entity) { entity.push(this); }

    @Override
    public boolean isPushable() { return isAlive(); }

    /** Line of sight from eye to eye, blocked by solid blocks, up to 128 blocks. */
    public boolean hasLineOfSight(Entity entity) {
        if (entity.level() != level()) return false;
        Vec3 from = new Vec3(getX(), getEyeY(), getZ());
        Vec3 to = new Vec3(entity.getX(), entity.getEyeY(), entity.getZ());
        double distance = from.distanceTo(to);
        if (distance > 128.0D) return false;
        int steps = Mth.ceil(distance * 4.0D);
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.add(to.subtract(from).scale(i / (double) steps));
            if (isSolid(BlockPos.containing(p.x, p.y, p.z))) return false;
        }
        return true;
    }

    protected void onItemPickup(ItemEntity item) {
    }

    /** Shows an item being picked up; nothing else to do without clients. */
    public void take(Entity item, int count) {
    }

    // ---- ticking ----

    /** Air, suffocation, effects, item use, swinging, then aiStep; a dead entity only counts its death time. */
    @Override
    public void tick() {
        super.tick();
        if (isRemoved()) return;
        this.yBodyRotO = yBodyRot;
        this.yHeadRotO = yHeadRot;
        if (isDeadOrDying()) {
            tickDeath();
            return;
        }
        if (level() instanceof ServerLevel server) {
            if (isInWater()) {
                setAirSupply(getAirSupply() - 1);
                if (getAirSupply() <= -20) {
                    setAirSupply(0);
                    hurtServer(server, damageSources().drown(), 2.0F);
                }
            } else {
                setAirSupply(Math.min(getMaxAirSupply(), getAirSupply() + 4));
            }
            if (isInWall() && tickCount % 10 == 0) hurtServer(server, damageSources().inWall(), 1.0F);
            if (isRemoved() || isDeadOrDying()) return;
            tickEffects();
        }
        updatingUsingItem();
        if (hurtTime > 0) hurtTime--;
        if (invulnerableTime > 0) invulnerableTime--;
        if (swinging && ++swingTime >= swingDuration) {
            swinging = false;
            swingTime = 0;
        }
        aiStep();
    }

    @Override
    public void saveWithoutId(ValueOutput output) {
        output.putFloat("Health", health);
        super.saveWithoutId(output);
    }

    @Override
    public void load(ValueInput input) {
        this.health = input.getFloatOr("Health", getMaxHealth());
        super.load(input);
    }
}
