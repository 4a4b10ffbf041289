/*
 * A castle boss that guards a home block and fights in phases chosen by prioritised goals, with
 * its state flags synced to clients. The server tick breaks and restores queued blocks near the
 * king. It also hurts anyone eating within 5 blocks and sends the king home to regenerate when no
 * tracking player is within 9 blocks. Its boss bar follows the players tracking it, and when the
 * last one leaves, health is reset. A return-home goal outranks an idle "sacrifice" phase and a
 * homing leap, and the last two each need a target and a counter past their interval. Home, flags
 * and sacrifice positions are saved and restored; death resets the castle's dungeon data.
 */
package com.vallenex.dungeonsmod.entity.boss;

import com.vallenex.dungeonsmod.DungeonsMod;
import com.vallenex.dungeonsmod.entity.NativeCombat;
import com.vallenex.dungeonsmod.init.EntityInit;
import com.vallenex.dungeonsmod.util.handlers.LootTableHandler;
import com.vallenex.dungeonsmod.world.gen.WorldGenCustomStructures;
import com.vallenex.dungeonsmod.world.storage.WorldCustomData;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public class EntityKing extends Monster {
	
	/**
	 * Fixed 1.8 by 5 size assigned in the constructor; while it is still null the type's default
	 * dimensions are used instead.
	 */
	private EntityDimensions nativeDimensions;
	
	protected EntityDimensions getDefaultDimensions(Pose pose) {
		if(nativeDimensions == null) return super.getDefaultDimensions(pose);
		return nativeDimensions;
	}
	
	/**
	 * Starts true, so a new or reloaded king stays passive; it is cleared once a target exists and
	 * set again when the return-home goal arrives, and both special attack goals refuse to start
	 * while it is true.
	 */
	private static final EntityDataAccessor<Boolean> REST = SynchedEntityData.defineId(EntityKing.class, EntityDataSerializers.BOOLEAN);
	/**
	 * Distance in blocks to the nearest tracking player beyond which the king is forced home and
	 * healed; it matches the follow range attribute and the home radius 9.
	 */
	final int MAX_HOME = 9; 
	/**
	 * Block positions the idle goal inspects for a gold block; created only on the server, so it
	 * stays null on the client, and it is saved under "sacPos".
	 */
	public ArrayList<BlockPos> SACRIFICE_PLACES;
	/**
	 * Queued positions that are broken with drops once their block cube meets the king's box
	 * inflated by 3; each entry is removed as it is handled, which the concurrent map allows
	 * during iteration.
	 */
	public Map<BlockPos,BlockState> DESTROY_BLOCKS;
	/**
	 * Positions mapped to the state to place there once they meet the king's box inflated by 1.5;
	 * entries are removed after placing.
	 */
	public Map<BlockPos,BlockState> FIX_BLOCKS;
	private static final EntityDataAccessor<Boolean> HEAVY_ATTACK = SynchedEntityData.defineId(EntityKing.class, EntityDataSerializers.BOOLEAN);
	/**
	 * True while the idle sacrifice phase runs; saved as "WaitSac", so a reloaded king with a
	 * target resumes that phase at once.
	 */
	private static final EntityDataAccessor<Boolean> IS_WAITING_FOR_SACRIFICE = SynchedEntityData.defineId(EntityKing.class, EntityDataSerializers.BOOLEAN);
	/**
	 * Purple progress bar that darkens the screen; players join and leave it through tracking, and
	 * customServerAiStep sets its progress every call.
	 */
	private final ServerBossEvent bossInfo = (ServerBossEvent) new ServerBossEvent(UUID.randomUUID(), getDisplayName(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS).setDarkenScreen(true);
	/**
	 * Kept in a field so customServerAiStep can force a trip home.
	 */
	public EntityKing.AIReturnHome returnHome;

	public EntityKing(Level worldIn) {
		this(EntityInit.KING.get(), worldIn);
	}
	
	/**
	 * Block maps are built only on the server, so only server-side paths may touch them; the
	 * entity never despawns and rewards 6000 experience.
	 */
	public EntityKing(EntityType<? extends EntityKing> type,
			Level level) {
		super(type, level);
		if (!level.isClientSide()) {
			DESTROY_BLOCKS = new ConcurrentHashMap<BlockPos, BlockState>();
			FIX_BLOCKS = new ConcurrentHashMap<BlockPos, BlockState>();
			SACRIFICE_PLACES = new ArrayList<BlockPos>();
		}
		this.nativeDimensions = EntityDimensions.scalable(1.8f,5f);
		refreshDimensions();
		this.xpReward = 6000;
		this.setPersistenceRequired();
	}
	
	/**
	 * Gold hoe in main hand and gold pickaxe in off hand, both with drop chance 0, so they never
	 * drop as worn equipment.
	 */
	protected void populateDefaultEquipmentSlots(RandomSource randomSource, DifficultyInstance difficulty) {
		this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.GOLDEN_HOE));
		this.setDropChance(EquipmentSlot.MAINHAND, 0);
		this.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.GOLDEN_PICKAXE));
		this.setDropChance(EquipmentSlot.OFFHAND, 0);
	}
	
	/**
	 * Every stack tagged as a hoe that drops through this method, loot included, is first given
	 * Looting at level 4.
	 */
	@Override
	public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack, Vec3 offset) {
		if (stack.is(ItemTags.HOES)) {
			stack.enchant(this.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.LOOTING), 4);
		}
		return super.spawnAtLocation(level, stack, offset);
	}
	
	/**
	 * Damage starts from ATTACK_DAMAGE, is adjusted by main-hand enchantments, and knockback comes
	 * from enchantments truncated to an int. A heavy attack always deals 20; otherwise the base
	 * amount is used with a source chosen by whether the player is blocking. After the hit the
	 * target's motion is zeroed on all three axes, whether the hit landed or not. On a landed hit
	 * with knockback=2, knockback strength is 1.0 along the king's facing, and the king's own horizontal
	 * speed drops to 60%.
	 */
	public boolean doHurtTarget(ServerLevel level, Entity target) {
		float attackDmg = (float)getAttribute(Attributes.ATTACK_DAMAGE).getValue();
		int knockback = 0;
		boolean blocking = false;
		if (target instanceof LivingEntity) {
			attackDmg = EnchantmentHelper.modifyDamage(level, getMainHandItem(), target, damageSources().mobAttack(this), attackDmg);
			knockback+=(int)EnchantmentHelper.modifyKnockback(level, getMainHandItem(), target, damageSources().mobAttack(this), 0.0F);
		}
		// Only a player mid-use counts as blocking; an item merely held leaves the stack empty.
		if (target instanceof Player) {
			blocking = false;
			ItemStack stack = ItemStack.EMPTY;
			if(((Player)target).isUsingItem()) {
				stack = ((Player)target).getUseItem();
			}
			// a player holding up a blocking item takes the non-blockable damage source
			if (!stack.isEmpty() && stack.has(DataComponents.BLOCKS_ATTACKS)) {
				blocking = true;
			}
		}
		boolean hit = false;
		if(isHeavyAttacking()) {
			hit = NativeCombat.hurt(target, NativeCombat.mobDamage(this,true, false) ,20);
		} else 	if(blocking) {
			hit = NativeCombat.hurt(target, NativeCombat.mobDamage(this,true, false),attackDmg);
		} else {
			hit = NativeCombat.hurt(target, damageSources().mobAttack(this),attackDmg);
		}
		((LivingEntity)target).setDeltaMovement(0,((LivingEntity)target).getDeltaMovement().y,((LivingEntity)target).getDeltaMovement().z);
		((LivingEntity)target).setDeltaMovement(((LivingEntity)target).getDeltaMovement().x,0,((LivingEntity)target).getDeltaMovement().z);
		((LivingEntity)target).setDeltaMovement(((LivingEntity)target).getDeltaMovement().x,((LivingEntity)target).getDeltaMovement().y,0);

		if (hit) {
			if (knockback > 0 && target instanceof LivingEntity) {
				((LivingEntity)target).knockback(knockback * 0.5F, Mth.sin(this.getYRot() * Mth.DEG_TO_RAD), -Mth.cos(this.getYRot() * Mth.DEG_TO_RAD), damageSources().mobAttack(this), attackDmg);
				this.setDeltaMovement(this.getDeltaMovement().x * 0.6D, this.getDeltaMovement().y, this.getDeltaMovement().z);
				this.setDeltaMovement(this.getDeltaMovement().x, this.getDeltaMovement().y, this.getDeltaMovement().z * 0.6D);
			}

			EnchantmentHelper.doPostAttackEffects(level,target, damageSources().mobAttack(this));
		}
		return hit;
	}
	
	/**
	 * REST defaults to true, which keeps the heavy attack and idle goals off until a target is
	 * acquired.
	 */
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(HEAVY_ATTACK, false);
		builder.define(IS_WAITING_FOR_SACRIFICE, false);
		builder.define(REST, true);
	}
	
	public boolean isHeavyAttacking() {
		return this.getEntityData().get(HEAVY_ATTACK);
	}
	
	public void setHeavyAttack(boolean heavyAttack) {
		this.getEntityData().set(HEAVY_ATTACK, heavyAttack);
	}
	
	public boolean isWaitingSacrifice() {
		return this.getEntityData().get(IS_WAITING_FOR_SACRIFICE);
	}
	
	public void setWaitingSacrifice(boolean waiting) {
		this.getEntityData().set(IS_WAITING_FOR_SACRIFICE, waiting);
	}
	
	public boolean isResting() {
		return this.getEntityData().get(REST);
	}
	
	public void setRest(boolean rest) {
		this.getEntityData().set(REST, rest);
	}
	
	/**
	 * X and Z are floored to the block corner, so -3.7 becomes -4.0. The home is then
	 * set at that block with radius 9 unless one is already set. The equipment is filled in before
	 * the superclass finishes spawning.
	 */
	@Override
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor levelAccessor, DifficultyInstance difficulty,
			EntitySpawnReason spawnReason, SpawnGroupData spawnData) {
		this.setPos(Mth.floor(this.getX()), this.getY(), Mth.floor(this.getZ()));
		if(!hasHome()) {
			setHomeTo(this.blockPosition(), 9);
		}
		populateDefaultEquipmentSlots(this.getRandom(), difficulty);
		return super.finalizeSpawn(levelAccessor, difficulty, spawnReason, spawnData);
	}
	
	/**
	 * BlockPos.ZERO is treated as "no home", so a home at the origin is not restored; REST is not
	 * saved and falls back to its default true.
	 */
	protected void readAdditionalSaveData(ValueInput input) {
		super.readAdditionalSaveData(input);
		input.getLong("HomePosition").ifPresent(homePos -> {
			BlockPos blockpos = BlockPos.of(homePos);
			if (!blockpos.equals(BlockPos.ZERO)) {
				setHomeTo(blockpos, 9);
			}
		});
		setWaitingSacrifice(input.getBooleanOr("WaitSac", false));
		setHeavyAttack(input.getBooleanOr("HeavyAttack", false));

		// The count is read from "index" and each entry from "sacrifice_i"; a missing entry reads
		// as 0, which is the origin position.
		SACRIFICE_PLACES.clear();
		ValueInput saves = input.childOrEmpty("sacPos");
		for(int i = 0 ; i<saves.getIntOr("index",0) ; i++) {
			SACRIFICE_PLACES.add(BlockPos.of(saves.getLongOr("sacrifice_"+i, 0)));
		}
	}
	
	/**
	 * Home is written only when set, matching the optional read; the sacrifice list is written as
	 * a count plus one long per position.
	 */
	protected void addAdditionalSaveData(ValueOutput output) {
		super.addAdditionalSaveData(output);
		if (this.hasHome()) {
			output.putLong("HomePosition", this.getHomePosition().asLong());
		}
		output.putBoolean("WaitSac", this.isWaitingSacrifice());
		output.putBoolean("HeavyAttack", this.isHeavyAttacking());
		ValueOutput saves = output.child("sacPos");
		saves.putInt("index", SACRIFICE_PLACES.size());
		for(int i = 0 ; i<SACRIFICE_PLACES.size() ; i++) {
			saves.putLong("sacrifice_"+i, SACRIFICE_PLACES.get(i).asLong());
		}
	}
	
	/**
	 * Full jump power of 1.0 only during a heavy attack, so the leap clears far more than a normal
	 * jump.
	 */
	protected float getJumpPower() {
		return this.isHeavyAttacking() ? 1.f : super.getJumpPower();
	}
	
	protected void dropFromLootTable(ServerLevel level, DamageSource source, boolean playerKill) {
		this.dropFromLootTable(level,source, playerKill, LootTableHandler.KING);
	}
	
	/**
	 * Lower numbers win; return-home at 0 takes MOVE and LOOK, so it pre-empts both special goals.
	 * The idle phase needs more than 100 counter calls and the leap more than 60, each with a
	 * target, before they start. Melee fills the gaps between them.
	 */
	protected void registerGoals() {
		returnHome = new AIReturnHome(this);
		this.goalSelector.addGoal(0, returnHome);
		this.goalSelector.addGoal(1, new AIDoNothing(this,100));
		this.goalSelector.addGoal(2, new AIDoHeavyAttack(this,60,2));
		this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.0D, false));
		this.goalSelector.addGoal(5, new MoveTowardsRestrictionGoal(this, 1.0D));
		this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8.0F,0f));
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this, new Class[0]));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal(this, Player.class, 0, true, true, null));
	}
	
	/**
	 * Follow range 9 equals MAX_HOME, and knockback resistance 1 makes the king immune to
	 * knockback.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 250).add(Attributes.ATTACK_DAMAGE, 4).add(Attributes.MOVEMENT_SPEED, 0.22).add(Attributes.FOLLOW_RANGE, 9).add(Attributes.ARMOR, 15).add(Attributes.KNOCKBACK_RESISTANCE, 1);
	}
	
	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		return super.hurtServer(level, source, amount);
	}
	
	@Override
	public void aiStep() {
		super.aiStep();
		LivingEntity attackTarget = getTarget();
		if(attackTarget != null) {
		}
	}
	
	@Override
	public void startSeenByPlayer(ServerPlayer player) {
		super.startSeenByPlayer(player);
		this.bossInfo.addPlayer(player);
	}
	
	/**
	 * When the last tracking player leaves, health returns to the base maximum (250), so an
	 * abandoned fight restarts at full health.
	 */
	@Override
	public void stopSeenByPlayer(ServerPlayer player) {
		super.stopSeenByPlayer(player);
		this.bossInfo.removePlayer(player);
		if(this.bossInfo.getPlayers().isEmpty()) {
			this.setHealth((float) this.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
		}
	}
	
	public boolean isNonBoss() {
		return false;
	}
	
	/**
	 * Runs on the server each AI step, after the superclass. A target clears REST, which is what
	 * lets the leap and idle goals start counting.
	 */
	@Override
	protected void customServerAiStep(ServerLevel level) {
		super.customServerAiStep(level);
		if(getTarget() != null) {
			setRest(false);
		}
		if(!DESTROY_BLOCKS.isEmpty()) destroyPosInAABB(getBoundingBox().inflate(3), DESTROY_BLOCKS, true);
		if(!FIX_BLOCKS.isEmpty()) placePosInAABB(getBoundingBox().inflate(1.5), FIX_BLOCKS, true);
		
		// Stays at Float.MAX_VALUE when nobody tracks the king, which always exceeds MAX_HOME
		// below.
		float playerMinDistance = Float.MAX_VALUE;
		for (ServerPlayer serverplayer : this.bossInfo.getPlayers()) {
			playerMinDistance = Math.min(serverplayer.distanceTo(this),playerMinDistance);
			if(serverplayer.distanceTo(this) < 5) {
				// eating close to the king is punished with lethal damage
				if(serverplayer.getUseItem().has(DataComponents.FOOD)) NativeCombat.hurt(serverplayer, NativeCombat.mobDamage(this,true, true), serverplayer.getMaxHealth());
			}
		}
		// no tracking player nearby: go back home and regenerate
		if(playerMinDistance > MAX_HOME) {
			this.returnHome.forceUpdate();
			this.heal(25);
		}
		// Progress is the health fraction, e.g. 125 of 250 shows half a bar.
		this.bossInfo.setProgress(this.getHealth()/this.getMaxHealth());
	}
	
	/**
	 * Each queued position whose unit cube meets the box makes the king swing, breaks the block
	 * with drops and leaves the queue; positions outside the box wait for later calls.
	 */
	private void destroyPosInAABB(AABB aabb, Map<BlockPos, BlockState> map, boolean sound) {
		for (Map.Entry<BlockPos, BlockState> entry : map.entrySet()) {
			if(!aabb.intersects(new AABB(entry.getKey())))continue;
			swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT);
			level().destroyBlock(entry.getKey(), true);
			map.remove(entry.getKey());
		}
	}
	
	/**
	 * Returns at once on the client. Flag 3 in setBlock both notifies neighbours and sends the
	 * change to clients, and the iterator removes each placed entry.
	 */
	private void placePosInAABB(AABB aabb, Map<BlockPos, BlockState> map, boolean sound) {
		if(level().isClientSide()) {
			return;
		}
		Iterator<Map.Entry<BlockPos, BlockState>> entries = map.entrySet().iterator();
		while(entries.hasNext()) {
			Map.Entry<BlockPos, BlockState> entry = entries.next();
			if(!aabb.intersects(new AABB(entry.getKey())))continue;
			swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT);
			level().setBlock(entry.getKey(), entry.getValue(), 3);
			entries.remove();
		}
	}

	/**
	 * The castle's dungeon record is reset only on the server, after the normal death handling.
	 */
	@Override
	public void die(DamageSource source) {
		super.die(source);
		if(level() instanceof ServerLevel) {
			WorldCustomData.get(level()).dungeonData.resetData(WorldGenCustomStructures.THE_CASTLE);
		}
	}
	
	/**
	 * Walks home when a path is accepted, or does nothing when already on the home block;
	 * otherwise it teleports to the home block's corner. Returns whether the home block's unit box
	 * meets the king's box. With home at (10,64,10) and the king centred at x 10.5, its 1.8 width
	 * spans 9.6 to 11.4 and overlaps, so true.
	 */
	public boolean goHome(float speed) {
		BlockPos home = this.getHomePosition();
		// teleport home when no path can be found
		if(this.blockPosition().equals(home) || this.getNavigation().moveTo(home.getX(), home.getY()+1, home.getZ(), speed)) {
		}else {
		    this.setPos(home.getX(), home.getY(), home.getZ());
		}
		return new AABB(this.getHomePosition()).intersects(this.getBoundingBox());
	}
	
	/**
	 * Scans every block from the floored minimum to the floored maximum corner, inclusive. It
	 * returns true when a non-air block was left standing because griefing is off, the block
	 * refused destruction or it did not match a listed type. Matching blocks are removed without
	 * drops; on the client it returns false.
	 */
	private boolean destroyBlocksInAABB(AABB aabb, Block ... typesOfBlock)
	{
		if(level() instanceof ServerLevel serverLevel) {
			int minX = Mth.floor(aabb.minX);
			int minY = Mth.floor(aabb.minY);
			int minZ = Mth.floor(aabb.minZ);
			int maxX = Mth.floor(aabb.maxX);
			int maxY = Mth.floor(aabb.maxY);
			int maxZ = Mth.floor(aabb.maxZ);
			boolean blocked = false;
			boolean removed = false;

			for (int x = minX; x <= maxX; ++x)
			{
				for (int y = minY; y <= maxY; ++y)
				{
					for (int z = minZ; z <= maxZ; ++z)
					{
						BlockPos blockpos = new BlockPos(x, y, z);
						BlockState blockstate = this.level().getBlockState(blockpos);
						Block block = blockstate.getBlock();

						if (!blockstate.isAir())
						{
							if (!ForgeEventFactory.getMobGriefingEvent(serverLevel, this))
							{
								blocked = true;
							}
							else if (block.canEntityDestroy(blockstate, this.level(), blockpos, this) && ForgeEventFactory.onEntityDestroyBlock(this, blockpos, blockstate))
							{
								for (Block typeOfBlock : typesOfBlock)
									if (block == typeOfBlock) {
										removed = (serverLevel.removeBlock(blockpos, false) || removed);
									}else {
										blocked = true;
									}
							}
							else
							{
								blocked = true;
							}
						}
					}
				}
			}

			return blocked;
		}else {
			return false;
		}
	}
	
	/**
	 * Damage is ceil((distance × 0.5 − 3) × multiplier), e.g. a 10-block fall at multiplier 1
	 * gives 2 and a 6-block fall gives 0. Damage to the king and any passengers needs at least 6
	 * blocks. A step sound plays whenever the amount is positive and the block below is not air.
	 */
	public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource damageSource) {
		if(level() instanceof ServerLevel) {
			int damage = Mth.ceil(((float)fallDistance * 0.5F - 3.0F) * multiplier);
			boolean hurt = false;
			
			if (damage > 0) {
				if(fallDistance >= 6) {
					hurt = hurtServer((ServerLevel)level(), this.damageSources().fall(), damage);
					if (this.isVehicle()) {
						for(Entity entity : this.getIndirectPassengers()) {
							hurt = entity.hurtServer((ServerLevel)level(), this.damageSources().fall(), damage) || hurt;
						}
					}
				}
				BlockPos blockpos = BlockPos.containing(this.getX(), this.getY() - 0.2D, this.getZ());
				BlockState blockstate = level().getBlockState(blockpos);
				if (!blockstate.isAir() && !this.isSilent()) {
					SoundType soundtype = blockstate.getSoundType(level(), blockpos, this);
					((ServerLevel)level()).playSound(null, this.getX(), this.getY(), this.getZ(), soundtype.getStepSound(), this.getSoundSource(), soundtype.getVolume() * 0.5F, soundtype.getPitch() * 0.75F);
				}
			}
			return hurt;
		}else {
			return false;
		}
	}
	
	/**
	 * Starts when the king is outside its home radius and off its home block, or when forced.
	 * Every continue check moves it home through goHome, by path or teleport. Arrival sets REST
	 * and ends the goal, which holds off the special attacks until a new target appears.
	 */
	static class AIReturnHome extends Goal {
		
		private boolean force;
		private final EntityKing king;
		
		/**
		 * Set on every AI step with no tracking player within MAX_HOME, and cleared when the goal
		 * starts.
		 */
		public void forceUpdate() {
			this.force = true;
		}

		public AIReturnHome(EntityKing king) {
			this.king = king;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		public boolean canUse() {
			return (!this.king.isWithinHome() && !this.king.blockPosition().equals(this.king.getHomePosition())) || force;
		}
		
		public void start() {
			this.force = false;
			super.start();
		}

		/**
		 * goHome returns true on arrival, so the goal continues while it is false.
		 */
		public boolean canContinueToUse() {
			boolean returnHome = !this.king.goHome(1.5f);
			if(!returnHome)this.king.setRest(true);
			return returnHome;
		}
		
		public void tick() {}

		public void stop() {
			super.stop();
		}
	}
	
	/**
	 * Homing leap. Once the counter passes the interval and a target exists, the king walks home.
	 * On reaching home it flags a heavy attack and jumps, adding 0.1 of the horizontal offset to
	 * the target. Airborne, it adds 0.12 of the horizontal and 0.2 of the vertical offset each
	 * tick. It ends by striking once within range.
	 */
	class AIDoHeavyAttack extends Goal{
		LivingEntity target;
		int waitHome;
		int interval;
		int range;
		/**
		 * Counts canUse calls made while not resting; stop resets it, including when canUse finds
		 * the king resting.
		 */
		int ticksSinceLastAttack;
		EntityKing attacker;
		
		public AIDoHeavyAttack(EntityKing attacker,int interval, int range) {
			this.interval = interval;
			this.range = range;
			this.attacker = attacker;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}
		
		public void stop() {
			ticksSinceLastAttack = 0;
			this.attacker.setHeavyAttack(false);
			this.target = null;
		}
		
		/**
		 * Logs the king's view vector and always returns true.
		 */
		public boolean isLooking(LivingEntity attackTarget) {
			DungeonsMod.logger.info("{}",attacker.getViewVector(1));
			return true;
		}
		
		public void tick() {
			if(target != null) {
				// Eye-to-eye offset toward the target, e.g. a target 10 blocks east gives x 10, so
				// the launch adds 1.0 and each airborne tick adds 1.2 to x speed.
				Vec3 towardsTarget = target.position().add(0, target.getEyeHeight(),0).subtract(attacker.position().add(0,attacker.getEyeHeight(),0));
				attacker.getLookControl().setLookAt(target, 180, 180);
				if(attacker.jumping || !attacker.onGround()) {
					// steer the leap towards the target while airborne
					if(attacker.isHeavyAttacking()) {
						attacker.setDeltaMovement(attacker.getDeltaMovement().x ,attacker.getDeltaMovement().y +towardsTarget.y*0.2F,attacker.getDeltaMovement().z);
						attacker.setDeltaMovement(attacker.getDeltaMovement().x+towardsTarget.x*0.12F,attacker.getDeltaMovement().y,attacker.getDeltaMovement().z);
						attacker.setDeltaMovement(attacker.getDeltaMovement().x ,attacker.getDeltaMovement().y,attacker.getDeltaMovement().z+towardsTarget.z*0.12F);
					}
				}else {
					// leap only from the home position
					if(attacker.goHome(2)) {
						waitHome = 0;
						attacker.setHeavyAttack(true);
						attacker.getJumpControl().jump();
						attacker.setDeltaMovement(attacker.getDeltaMovement().x +towardsTarget.x*0.1F,attacker.getDeltaMovement().y,attacker.getDeltaMovement().z);
						attacker.setDeltaMovement(attacker.getDeltaMovement().x ,attacker.getDeltaMovement().y,attacker.getDeltaMovement().z+towardsTarget.z*0.1F);
					}
				}
			}
		}
		
		public boolean canUse() {
			if(!attacker.isResting()) {
				if(++this.ticksSinceLastAttack > this.interval) {
					if(this.attacker.getTarget() != null) {
						return true;
					}
				}
			}else {
				this.stop();
			}
			return false;
		}
		
		public boolean canContinueToUse() {
			// Reaching the target within range during a heavy attack triggers one NativeCombat
			// attack and ends the goal; stop then clears the flag and counter.
			boolean inRange = this.attacker.isHeavyAttacking() && this.attacker.distanceTo(this.target) < this.range;
			if(inRange)NativeCombat.attack(attacker, target);
			return !inRange;
		}

		/**
		 * The target is captured once here and kept even if the king's own target changes.
		 */
		public void start() {
			this.waitHome = 0;
			this.target = this.attacker.getTarget();
		}
	}
	
	/**
	 * Sacrifice phase. It starts when the waiting flag is already set, or after more than the
	 * interval of counter calls with a target. At home the king loses 1 health per check until a
	 * gold block appears at a sacrifice place. Then health returns to its value at start; if
	 * health falls below 2 first, the king is discarded and an explosion of power 30 goes off at
	 * its block. It takes MOVE, LOOK and JUMP, so lower-priority movement goals wait.
	 */
	class AIDoNothing extends Goal{
		int ticksSinceLastAttack;
		int interval;
		EntityKing attacker;
		float initialHealth;
		
		public AIDoNothing(EntityKing attacker,int interval) {
			this.interval = interval;
			this.attacker = attacker;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
		}
		
		/**
		 * Clears the waiting flag and counter; also called from canUse while resting, so a resting
		 * king never stays in this phase.
		 */
		public void stop() {
			this.attacker.setWaitingSacrifice(false);
			ticksSinceLastAttack = 0;
		}

		public boolean canUse() {
			if(!attacker.isResting()) {
				if(attacker.isWaitingSacrifice()) {
					return true;
				}else if(++this.ticksSinceLastAttack > this.interval) {
					if(this.attacker.getTarget() != null) {
						return true;
					}
				}
			}else {
				this.stop();
			}
			return false;
		}

		/**
		 * Only turns to face the target; movement happens inside canContinueToUse.
		 */
		public void tick() {
			if(this.attacker.getTarget() != null)this.attacker.getLookControl().setLookAt(this.attacker.getTarget(), 180, 180);
		}
		
		public boolean canContinueToUse() {
			// at home the king loses health until a gold block sacrifice ends the wait
			if(this.attacker.goHome(2)) {
				this.attacker.setHealth(this.attacker.getHealth() - 1);
				// Every gold block found is removed without drops, even when several sacrifice
				// places hold one.
				for(BlockPos blockPos : attacker.SACRIFICE_PLACES) {
					if(!(Blocks.GOLD_BLOCK == attacker.level().getBlockState(blockPos).getBlock()))continue;
					this.attacker.setWaitingSacrifice(false);
					this.attacker.level().destroyBlock(blockPos, false);
				}
			}
			if(this.attacker.isWaitingSacrifice()) {
				// Health is checked only while still waiting, so the explosion needs the drain to
				// continue without any sacrifice.
				if(this.attacker.getHealth() < 2) {
					this.attacker.discard();
					BlockPos blockpos = this.attacker.blockPosition();
					this.attacker.level().explode(attacker, blockpos.getX(),blockpos.getY(),blockpos.getZ(), 30.0f,Level.ExplosionInteraction.MOB);
				}
			}else {
				this.attacker.setHealth(this.initialHealth);
			}
			// The goal keeps running exactly as long as the waiting flag stays set.
			return this.attacker.isWaitingSacrifice();
		}

		/**
		 * Health is recorded before any drain, so a successful sacrifice undoes all health lost in
		 * this phase.
		 */
		public void start() {
			this.attacker.setWaitingSacrifice(true);
			this.initialHealth = this.attacker.getHealth();
		}
	}

}
